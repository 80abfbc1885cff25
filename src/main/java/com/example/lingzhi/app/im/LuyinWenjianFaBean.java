package com.example.lingzhi.app.im;

/**
 * Request body for turning a recorded voice file of the live room into text.
 */
public class LuyinWenjianFaBean {
    private String filePath;
    private String messageId;
    private int sampleRate;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
