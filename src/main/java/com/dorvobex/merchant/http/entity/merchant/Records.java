/*
 * Wraps a list of Record_Entity that starts empty rather than null; getResult hands out that same
 * list, so callers read and change it in place.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.util.ArrayList;
import java.util.List;

public class Records {
    private List<Record_Entity> result = new ArrayList<Record_Entity>();

    public List<Record_Entity> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Records{result=" + result + "}";
    }
}
