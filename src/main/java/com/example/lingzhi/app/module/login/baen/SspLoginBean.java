/*
 * Wraps one boolean flag, set in the constructor and changeable through a setter that returns the
 * instance for chaining.
 */
package com.example.lingzhi.app.module.login.baen;

public class SspLoginBean {
    private boolean  isHavePhone;
    public boolean isHavePhone() {
        return isHavePhone;
    }

    public SspLoginBean setHavePhone(boolean havePhone) {
        isHavePhone = havePhone;
        return this;
    }



    public SspLoginBean(boolean isHavePhone) {
        this.isHavePhone = isHavePhone;
    }

}
