/*
 * Extends BaseResponse with one ViewPermission_Entity, created at construction, read and replaced
 * through its getter and setter and printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.ViewPermission_Entity;

public class ViewPermission_Response extends BaseResponse {

    private ViewPermission_Entity viewPermissions = new ViewPermission_Entity();

    public ViewPermission_Entity getViewPermissions() {
        return viewPermissions;
    }

    /**
     * The parameter reuses the type's name ViewPermission_Entity; inside this method that
     * identifier means the argument, not the class.
     */
    public void setViewPermissions(ViewPermission_Entity ViewPermission_Entity) {
        this.viewPermissions = ViewPermission_Entity;
    }

    @Override
    public String toString() {
        return "ViewPermission_Response{" +
                "viewPermissions=" + viewPermissions +
                '}';
    }

}
