/*
 * Extends BaseResponse with an image server URL and two lists of FriendWallet_Entity, one for
 * friends' wallets and one named cityRecommand. Each field has a getter and setter, and all start
 * non-null as an empty string or empty lists. The class implements Serializable, which works for
 * these lists only when FriendWallet_Entity is serializable as well.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.FriendWallet_Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendWallet_Response extends BaseResponse implements Serializable {

    private String imageServerUrl = "";
    /**
     * The getters hand back these list instances themselves, so callers that add or remove items
     * change this response.
     */
    private ArrayList<FriendWallet_Entity> friendsWallet = new ArrayList<>();
    private ArrayList<FriendWallet_Entity> cityRecommand = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<FriendWallet_Entity> getFriendsWallet() {
        return friendsWallet;
    }

    public void setFriendsWallet(ArrayList<FriendWallet_Entity> friendsWallet) {
        this.friendsWallet = friendsWallet;
    }

    public ArrayList<FriendWallet_Entity> getCityRecommand() {
        return cityRecommand;
    }

    public void setCityRecommand(ArrayList<FriendWallet_Entity> cityRecommand) {
        this.cityRecommand = cityRecommand;
    }

    @Override
    public String toString() {
        return "FriendWallet_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", friendsWallet=" + friendsWallet +
                '}';
    }
}
