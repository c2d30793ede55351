/*
 * Read-only holder for a merchant application's details: ten String fields, each starting as ""
 * and exposed only through getters. A reply parsed by Gson that leaves out a field therefore still
 * reads as "" rather than null.
 */
package com.dorvobex.merchant.http.entity;

public class MerchantIn_Entity {
    private String type = "";
    private String applierDesc = "";
    private String applierName = "";
    private String applierPhone = "";
    private String applierRole = "";
    private String businessLicense = "";
    private String legalPerson = "";
    /**
     * The province is held only as a code, while the city has both cityCode and a readable
     * cityName.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String cityName = "";

    public String getType() {
        return type;
    }

    public String getApplierDesc() {
        return applierDesc;
    }

    public String getApplierName() {
        return applierName;
    }

    public String getApplierPhone() {
        return applierPhone;
    }

    public String getApplierRole() {
        return applierRole;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
