/*
 * Declares an entity type that has no fields or methods.
 */
package com.dorvobex.merchant.http.entity;

public class SharePermission_Entity {
}
