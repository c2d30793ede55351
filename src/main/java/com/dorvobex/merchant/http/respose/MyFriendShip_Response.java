/*
 * Extends BaseResponse with two lists of FriendShip_Entity, friendShip and cityRecommand, each
 * with a getter and setter and both printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.FriendShip_Entity;

import java.util.ArrayList;
import java.util.List;

public class MyFriendShip_Response extends BaseResponse {

    private List<FriendShip_Entity> friendShip = new ArrayList<>();

    /**
     * The two lists start as separate empty ArrayLists, so adding to one never shows up in the
     * other unless a setter is handed the same list for both.
     */
    private List<FriendShip_Entity> cityRecommand = new ArrayList<>();

    public List<FriendShip_Entity> getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(List<FriendShip_Entity> friendShip) {
        this.friendShip = friendShip;
    }

    public List<FriendShip_Entity> getCityRecommand() {
        return cityRecommand;
    }

    public void setCityRecommand(List<FriendShip_Entity> cityRecommand) {
        this.cityRecommand = cityRecommand;
    }

    @Override
    public String toString() {
        return "MyFriendShip_Response{" +
                "friendShip=" + friendShip +
                ", cityRecommand=" + cityRecommand +
                '}';
    }

}
