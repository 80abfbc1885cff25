/*
 * Pairs an arrays value, kept as a single String, with an integer roomId that reads 0 until set.
 */
package com.example.lingzhi.app.module.my.mybean;

//直播页面图片修改
public class CourseImageGexinBeanFa {

    /**
     * arrays : string
     * roomId : 0
     */

    private String arrays;
    private int roomId;

    public String getArrays() {
        return arrays;
    }

    public void setArrays(String arrays) {
        this.arrays = arrays;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
