/*
 * Read-only holder of only a status code, which reads 0 when absent.
 */
package com.example.lingzhi.app.module.my.mybean;

public class UserSurverShoubean {
    private int code;

    public int getCode() {
        return code;
    }
}
