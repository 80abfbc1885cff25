/*
 * Holds a JWebSocketClientService binder; the field is public, so it can be read or replaced
 * without the accessors.
 */
package com.example.lingzhi.app.module.my.mybean;

import com.example.lingzhi.app.im.JWebSocketClientService;

public class SericeBean {

    public JWebSocketClientService.JWebSocketClientBinder binder;

    public JWebSocketClientService.JWebSocketClientBinder getBinder() {
        return binder;
    }

    public void setBinder(JWebSocketClientService.JWebSocketClientBinder binder) {
        this.binder = binder;
    }

}
