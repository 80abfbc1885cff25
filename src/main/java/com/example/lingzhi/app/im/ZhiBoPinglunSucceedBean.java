package com.example.lingzhi.app.im;

/**
 * Reply of the live-room comment publishing call; the presenter hands it on as it came.
 */
public class ZhiBoPinglunSucceedBean {
}
