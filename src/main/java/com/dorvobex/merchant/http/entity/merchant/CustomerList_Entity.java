/*
 * Wraps the reply's result list of CustomerResult. The list starts empty, so a missing result
 * reads as an empty list.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.util.ArrayList;

public class CustomerList_Entity {
    private ArrayList<CustomerResult> result = new ArrayList<CustomerResult>();

    /**
     * Returns the list itself rather than a copy.
     */
    public ArrayList<CustomerResult> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CustomerList_Entity{result=" + result + "}";
    }
}
