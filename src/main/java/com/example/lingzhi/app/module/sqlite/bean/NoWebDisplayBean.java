package com.example.lingzhi.app.module.sqlite.bean;

/**
 * Offline copy of one home-screen section's response, a row of table nowebdisplay (NoWebDisplayContact).
 */
public class NoWebDisplayBean {

    private int id;
    private String name;  // section key
    private int categoryId;
    public String content;  // raw JSON response body (HomesFragment reads the field directly)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
