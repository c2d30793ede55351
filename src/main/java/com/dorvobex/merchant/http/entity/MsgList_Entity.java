/*
 * Declares an entity class with no fields or methods.
 */
package com.dorvobex.merchant.http.entity;

public class MsgList_Entity {
}
