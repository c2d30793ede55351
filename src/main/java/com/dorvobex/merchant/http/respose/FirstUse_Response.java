/*
 * Extends BaseResponse with two boolean flags, hasFriend and firstTen, each false until set and
 * exposed through is-prefixed getters and setters; toString prints both.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class FirstUse_Response extends BaseResponse {

    /**
     * With the is prefix, bean-style property names come out as hasFriend and firstTen.
     */
    private boolean hasFriend;
    private boolean firstTen;

    public boolean isHasFriend() {
        return hasFriend;
    }

    public void setHasFriend(boolean hasFriend) {
        this.hasFriend = hasFriend;
    }

    public boolean isFirstTen() {
        return firstTen;
    }

    public void setFirstTen(boolean firstTen) {
        this.firstTen = firstTen;
    }

    @Override
    public String toString() {
        return "FirstUse_Response{" +
                "hasFriend=" + hasFriend +
                ", firstTen=" + firstTen +
                '}';
    }

}
