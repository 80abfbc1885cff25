package com.example.lingzhi.app.module.my.mybean;

/**
 * 支付宝支付得到的参数值 ,需要传递到服务器
 */


public class AlipayokXgkefBean {
    /**
     * albumId : 28715275967261441
     * teacherId : 94618309380096
     */

    private String albumId;
    /**
     * teacherId is a primitive long and reads 0 until set, while albumId stays null.
     */
    private long teacherId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
