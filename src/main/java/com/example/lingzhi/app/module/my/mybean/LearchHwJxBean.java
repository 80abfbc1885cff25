/*
 * Holds a single redirectTo string, exposed read-only through its getter.
 */
package com.example.lingzhi.app.module.my.mybean;

public class LearchHwJxBean {
    private String redirectTo;

    public String getRedirectTo() {
        return redirectTo;
    }
}
