package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the logout request; SetUpActivity only tests for this type, so no member is read.
 */
public class QuitBean {
}
