/*
 * Holds a url with a width and height set by the constructor; the fields are public and mutable,
 * so the getters return whatever was last assigned.
 */
package com.example.lingzhi.app.module.my.mybean;

public class Image {
    public String url;
    public int width;
    public int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
