/*
 * Serializable class with no fields, so an instance carries no data.
 */
package com.dorvobex.merchant.http.entity;

import java.io.Serializable;

public class FriendWallet_Entity implements Serializable {
}
