/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.example.lingzhi.app.wxapi;

public class WxPaySuccessEvent {
}
