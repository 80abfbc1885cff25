/*
 * Callback that receives a byte array together with begin and end positions.
 */
package com.example.lingzhi.app.luyin;

public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);
}
