/*
 * Holds four private int values, each 0 by default, and exposes them only through toString, which
 * prints all four.
 */
package com.dorvobex.merchant.http.entity.merchant;

public class CustomerResultFirstRemarks {

    private int used;
    private int device;
    private int first;
    private int number;

    @Override
    public String toString() {
        return "CustomerResultFirstRemarks{" +
                "used=" + used +
                ", device=" + device +
                ", first=" + first +
                ", number=" + number +
                '}';
    }

}
