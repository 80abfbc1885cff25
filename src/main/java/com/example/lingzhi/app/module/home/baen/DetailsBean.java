/*
 * Holds the descriptive fields of one item, a count, chapters, cover and introduction URLs, name,
 * price, summary and teacher data, all as Strings. Setters return this, so it can be filled in one
 * chain such as new DetailsBean().setName(n).setPrice(p). It implements Serializable, so the whole
 * object can be written with Java serialization; with no declared serialVersionUID the JVM derives
 * one from the class shape, so adding or removing a member makes older serialized copies
 * unreadable.
 */
package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;

public class DetailsBean implements Serializable {

    /**
     * browsers : 0 播放量
     * chapters : 章节数
     * coverURL : 封面
     * introduceURL : 介绍
     * name : 名字
     * price : 钱
     * summary : 简介
     * teacherId : 老师id
     * teacherName : 老师名字
     * largeCoverUrl : 大封面
     */

    private String browsers, chapters, coverUrl;
    /**
     * price here and browsers and chapters above are Strings, so a caller needs Integer.parseInt
     * or similar, which throws on null or non-numeric text.
     */
    private String introduceUrl, name, price, summary;
    private String teacherId, teacherName, largeCoverUrl;

    public String getBrowsers() {
        return browsers;
    }

    public DetailsBean setBrowsers(String browsers) {
        this.browsers = browsers;
        return this;
    }

    public String getChapters() {
        return chapters;
    }

    public DetailsBean setChapters(String chapters) {
        this.chapters = chapters;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public DetailsBean setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public DetailsBean setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public DetailsBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public DetailsBean setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public DetailsBean setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public DetailsBean setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public DetailsBean setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        return this;
    }

    /**
     * Returns null unless setLargeCoverUrl was called; it is not derived from coverUrl.
     */
    public String getLargeCoverUrl() {
        return largeCoverUrl;
    }

    public DetailsBean setLargeCoverUrl(String largeCoverUrl) {
        this.largeCoverUrl = largeCoverUrl;
        return this;
    }
}
