/*
 * Holds the fields of a scanned QR code message and builds them from JSON text through
 * CodeToEntity.
 */
package com.dorvobex.merchant.http.entity;

import com.dorvobex.merchant.helper.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QRCodeMsg_Entity implements Serializable{
    /**
     * numerical is changed only through its setter; CodeToEntity never fills it and toString does
     * not print it.
     */
    private double numerical;
    private String ticketId = "";
    public double getNumerical() {
        return numerical;
    }

    public void setNumerical(double numerical) {
        this.numerical = numerical;
    }

    /**
     * CodeToEntity does not read deviceCode, so it keeps its initial value unless set directly.
     */
    private String deviceCode = "";
    private String senderId = "";
    private int type;
    private long serverCurrentTime;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    @Override
    public String toString() {
        return "QRCodeMsg_Entity{" +
                "ticketId='" + ticketId + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", senderId='" + senderId + '\'' +
                ", type=" + type +
                ", serverCurrentTime=" + serverCurrentTime +
                '}';
    }

    /**
     * Returns a default entity when StringUtils.isEmpty reports code empty. It returns a filled
     * entity when the JSON holds all four keys: ticketId, senderId, type and serverCurrentTime. It
     * returns null when parsing fails or any of those keys is absent or of the wrong kind, because
     * getString, getInt and getLong throw. Callers must check for null. For example,
     * {"ticketId":"t1","senderId":"s1","type":2,"serverCurrentTime":0} gives type 2, but leaving
     * out serverCurrentTime gives null.
     */
    public static QRCodeMsg_Entity CodeToEntity(String code){
        QRCodeMsg_Entity entity = new QRCodeMsg_Entity();
        try{
            if(!StringUtils.isEmpty(code)){
                JSONObject json = new JSONObject(code);
                entity.setTicketId(json.getString("ticketId"));
                entity.setSenderId(json.getString("senderId"));
                entity.setType(json.getInt("type"));
                entity.setServerCurrentTime(json.getLong("serverCurrentTime"));
            }
        }catch (Exception e){
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }
}
