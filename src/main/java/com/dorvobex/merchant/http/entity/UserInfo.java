/*
 * User profile record in which uid, phone and imei are read-only, while name, headerImg and sex
 * have setters so the profile can be edited locally. The Strings start as "" and sex starts as 0.
 */
package com.dorvobex.merchant.http.entity;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can be written out by Java serialization.
 */
public class UserInfo implements Serializable {
    private String uid = "";
    private String name = "";
    private String phone = "";
    private String headerImg = "";
    /** 1 = man */
    private int sex;
    private String imei = "";

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImei() {
        return imei;
    }
}
