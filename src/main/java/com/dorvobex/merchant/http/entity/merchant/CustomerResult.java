/*
 * Carries one customer's record as plain fields: several int flags and counts, three strings, a
 * nested CustomerResultFirstRemarks and a string-to-string map. Each field has a getter and setter
 * that read or replace it directly, and toString prints every field in declaration order. The
 * strings, the nested object and the map all have initializers, so a new instance returns non-null
 * values until a setter stores null.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.util.HashMap;

public class CustomerResult {
    private int shareStatus;
    private int status;
    private int ticketCount;
    private int isWeiXinUser;
    private int dateCreate;
    private String uid = "";
    private String name = "";
    private String headerImg = "";
    /**
     * The field name matches its type name exactly; in expressions within this class the bare
     * identifier means the field, while after new it still names the type.
     */
    private CustomerResultFirstRemarks CustomerResultFirstRemarks = new CustomerResultFirstRemarks();
    /**
     * Starts empty; getCustomMap returns this same map, so entries a caller adds go straight into
     * this object.
     */
    private HashMap<String, String> customMap = new HashMap<>();

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public int getIsWeiXinUser() {
        return isWeiXinUser;
    }

    public void setIsWeiXinUser(int isWeiXinUser) {
        this.isWeiXinUser = isWeiXinUser;
    }

    public int getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(int dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public CustomerResultFirstRemarks getCustomerResultFirstRemarks() {
        return CustomerResultFirstRemarks;
    }

    /**
     * Stores the given reference as is, so passing null makes getCustomerResultFirstRemarks return
     * null and toString print null for it.
     */
    public void setCustomerResultFirstRemarks(CustomerResultFirstRemarks CustomerResultFirstRemarks) {
        this.CustomerResultFirstRemarks = CustomerResultFirstRemarks;
    }

    public HashMap<String, String> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(HashMap<String, String> customMap) {
        this.customMap = customMap;
    }

    @Override
    public String toString() {
        return "CustomerResult{" +
                "shareStatus=" + shareStatus +
                ", status=" + status +
                ", ticketCount=" + ticketCount +
                ", isWeiXinUser=" + isWeiXinUser +
                ", dateCreate=" + dateCreate +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", headerImg='" + headerImg + '\'' +
                ", CustomerResultFirstRemarks=" + CustomerResultFirstRemarks +
                ", customMap=" + customMap +
                '}';
    }

}
