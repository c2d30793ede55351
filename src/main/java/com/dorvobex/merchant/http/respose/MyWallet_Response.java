/*
 * Extends BaseResponse with a hasFriend flag, an image server URL and a list of
 * MerchantInfo_Entity, each with a getter and setter. It implements Serializable, so the list's
 * elements must also be serializable for the object to serialize. toString prints the URL, the
 * flag and the list in that order.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWallet_Response extends BaseResponse implements Serializable {

    /**
     * Defaults to false; its getter uses the is prefix as isHasFriend.
     */
    private boolean hasFriend;
    private String imageServerUrl = "";
    private ArrayList<MerchantInfo_Entity> myWallet = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<MerchantInfo_Entity> getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(ArrayList<MerchantInfo_Entity> myWallet) {
        this.myWallet = myWallet;
    }

    public boolean isHasFriend() {
        return hasFriend;
    }

    public void setHasFriend(boolean hasFriend) {
        this.hasFriend = hasFriend;
    }

    @Override
    public String toString() {
        return "MyWallet_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", hasFriend=" + hasFriend +
                ", myWallet=" + myWallet +
                '}';
    }

}
