package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /order/generateReceiverCode: data is the address of the QR code image.
 */
public class QrCoderBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
