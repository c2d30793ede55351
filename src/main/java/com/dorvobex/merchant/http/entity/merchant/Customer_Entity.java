/*
 * Describes a customer with a header image, name, uid, ticket count, an int user flag and a list
 * of CustomerMap entries, each read and replaced through a getter and setter. It implements
 * Serializable, so Java serialization writes the whole object, and the list's elements must be
 * serializable too. Strings default to empty and the list to an empty ArrayList.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Customer_Entity implements Serializable{

    private String headerImg = "";
    private int isWeiXinUser;
    private String name = "";
    private int ticketCount;
    private String uid = "";
    /**
     * Declared as List but initialized as an ArrayList; setCustomMap can swap in any List
     * implementation, which must itself be serializable for this object to serialize.
     */
    private List<CustomerMap> customMap = new ArrayList<>();

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public int getIsWeiXinUser() {
        return isWeiXinUser;
    }

    public void setIsWeiXinUser(int isWeiXinUser) {
        this.isWeiXinUser = isWeiXinUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<CustomerMap> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(List<CustomerMap> customMap) {
        this.customMap = customMap;
    }

    @Override
    public String toString() {
        return "Customer_Entity{" +
                "headerImg='" + headerImg + '\'' +
                ", isWeiXinUser=" + isWeiXinUser +
                ", name='" + name + '\'' +
                ", ticketCount=" + ticketCount +
                ", uid='" + uid + '\'' +
                ", customMap=" + customMap +
                '}';
    }

}
