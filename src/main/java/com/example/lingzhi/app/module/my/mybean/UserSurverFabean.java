/*
 * Holds four BigDecimal scores and a free-text proposal, all null until set; the class stores and
 * returns them without checking range or format.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class UserSurverFabean {

    /**
     * Compare scores with compareTo, not equals. new BigDecimal("4") and new BigDecimal("4.0")
     * differ under equals because their scales differ, yet compareTo returns 0.
     */
    private BigDecimal pageLayout;
    private BigDecimal interfaceInteraction;
    private BigDecimal courseQuality;
    private BigDecimal convenient;
    /**
     * A String with no length limit or trimming applied here.
     */
    private String proposal;

    public BigDecimal getPageLayout() {
        return pageLayout;
    }

    public void setPageLayout(BigDecimal pageLayout) {
        this.pageLayout = pageLayout;
    }

    public BigDecimal getInterfaceInteraction() {
        return interfaceInteraction;
    }

    public void setInterfaceInteraction(BigDecimal interfaceInteraction) {
        this.interfaceInteraction = interfaceInteraction;
    }

    public BigDecimal getCourseQuality() {
        return courseQuality;
    }

    public void setCourseQuality(BigDecimal courseQuality) {
        this.courseQuality = courseQuality;
    }

    public BigDecimal getConvenient() {
        return convenient;
    }

    public void setConvenient(BigDecimal convenient) {
        this.convenient = convenient;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }
}
