/*
 * Holds one boolean flag, set when the object is built and read or replaced through its getter and
 * setter.
 */
package com.example.lingzhi.app.module.home.baen;

public class WenxfxkclbBean {
    private boolean fxcg;
    public boolean isFxcg() {
        return fxcg;
    }

    public void setFxcg(boolean fxcg) {
        this.fxcg = fxcg;
    }

    public WenxfxkclbBean(boolean fxcg) {
        this.fxcg=fxcg;
    }


}
