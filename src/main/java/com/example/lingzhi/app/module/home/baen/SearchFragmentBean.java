/*
 * Holds search parameters: category, charging mode, name and sort method as strings, plus an int
 * page number and page size. Setters return void, so each value is set in its own statement.
 */
package com.example.lingzhi.app.module.home.baen;

public class SearchFragmentBean {

    /**
     * categoryName :
     * chargingMode :
     * name : s
     * sortMethod :
     */

    private String categoryName;
    private String chargingMode;
    private String name;
    private String sortMethod;

    /**
     * Both page values are ints, so they read 0 until set; a caller wanting page 1 or a page size
     * must set them explicitly, e.g. setPageNum(1) and setPageSize(20).
     */
    private int pageNum;
    private int pageSize;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String chargingMode) {
        this.chargingMode = chargingMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
