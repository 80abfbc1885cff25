/*
 * Collects search and paging parameters in one mutable object: names, a teacher id, sort, charging
 * and category choices, and two page counters. Fields other than number are package-visible, so
 * code in the same package can read them without the getters. Setters return void, so each value
 * is set in its own statement.
 */
package com.example.lingzhi.app.module.home.baen;

public class CanShuGBean {

    /**
     * 	数量
     */
    private String number;


    /**
     *  名称
     */
    String name;
    /**
     * 	老师id
     */

    Number teacherId;

    /**
     * Number fields accept any numeric box such as Integer or Long and stay null until set, so
     * callers must check for null before calling intValue().
     */
    Number pageSize;
    String searchName;// 听单的名称，需要搜索的词,传字符串,不能为空

    Number pagrnum;

    String sortmethod;


    /**
     * An int, so it reads 0 when never set, unlike pagrnum above which reads null; the two are
     * separate fields and setting one leaves the other unchanged.
     */
    int pageNum;

    //    （1 搜索听单情况 2 搜索列表情况  3 搜索逐字稿情况）
    String showCondition;

    /**
     * Federated_chargingMode= (chargingMOde)
     *  选中1 ‘免费’
     *  选中2 ‘收费
     */
    String chargingmode;


    /**
     * Federated_categoryName= (categoryName)
     * 选中1 ‘政治’
     *  选中2 ‘法律’
     *选中3 ‘经济’
     * 选中4 ‘文学/历史/哲学’
     */

    String categoryname;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getChargingmode() {
        return chargingmode;
    }

    public void setChargingmode(String chargingmode) {
        this.chargingmode = chargingmode;
    }

    public String getSortmethod() {
        return sortmethod;
    }

    public void setSortmethod(String sortmethod) {
        this.sortmethod = sortmethod;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Number getPagrnum() {
        return pagrnum;
    }

    public void setPagrnum(Number pagrnum) {
        this.pagrnum = pagrnum;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored Number as given; compare values with intValue() or longValue(), since
     * equals between an Integer and a Long of the same value is false.
     */
    public Number getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Number teacherId) {
        this.teacherId = teacherId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getShowCondition() {
        return showCondition;
    }

    public void setShowCondition(String showCondition) {
        this.showCondition = showCondition;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
