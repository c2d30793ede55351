/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dorvobex.merchant.http.entity;

public class FriendShip_Entity {
}
