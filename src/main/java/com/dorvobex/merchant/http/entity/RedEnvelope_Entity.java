/*
 * Carries a ticket name with a merchant's name, id and logo, and isEmpty tells whether all four
 * are present.
 */
package com.dorvobex.merchant.http.entity;

import com.dorvobex.merchant.helper.StringUtils;

import java.io.Serializable;

public class RedEnvelope_Entity implements Serializable{
    private String ticketName = "";
    private String MerchantName = "";
    private String merchantId = "";
    private String MerchantLogo = "";

    /**
     * True if StringUtils.isEmpty reports any one of the four fields empty, so a record counts as
     * complete only when all four are filled. A record with a name, an id and a merchant name but
     * no logo is therefore empty.
     */
    public boolean isEmpty(){
        boolean b =  StringUtils.isEmpty(getTicketName())
                || StringUtils.isEmpty(getMerchantId())
                || StringUtils.isEmpty(getMerchantName())
                || StringUtils.isEmpty(getMerchantLogo());
        return b;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantLogo() {
        return MerchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        MerchantLogo = merchantLogo;
    }

    @Override
    public String toString() {
        return "RedEnvelope_Entity{" +
                "ticketName='" + ticketName + '\'' +
                ", MerchantName='" + MerchantName + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", MerchantLogo='" + MerchantLogo + '\'' +
                '}';
    }
}
