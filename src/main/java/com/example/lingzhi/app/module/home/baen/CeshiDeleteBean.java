/*
 * Holds one package-visible name string, null until setName is called.
 */
package com.example.lingzhi.app.module.home.baen;

public class CeshiDeleteBean {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
