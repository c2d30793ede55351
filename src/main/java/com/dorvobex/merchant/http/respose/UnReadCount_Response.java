/*
 * Extends BaseResponse with one int, readableCount, that defaults to 0 and is read and set through
 * its getter and setter; toString prints it.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class UnReadCount_Response extends BaseResponse {

    private int readableCount;

    public int getReadableCount() {
        return readableCount;
    }

    public void setReadableCount(int readableCount) {
        this.readableCount = readableCount;
    }

    @Override
    public String toString() {
        return "UnReadCount_Response{" +
                "readableCount=" + readableCount +
                '}';
    }

}
