package com.example.lingzhi.app.module.home.baen;

/**
 * The plain code/msg answer; the same bean as module.my.mybean.Bean, which the other screens import.
 */
public class Bean extends com.example.lingzhi.app.module.my.mybean.Bean {
}
