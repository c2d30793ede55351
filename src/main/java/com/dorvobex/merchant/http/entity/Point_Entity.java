/*
 * Mutable Serializable pair of float coordinates, x and y, both 0.0 until they are set.
 */
package com.dorvobex.merchant.http.entity;

import java.io.Serializable;

public class Point_Entity implements Serializable {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
