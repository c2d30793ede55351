/*
 * Empty class with no fields or methods, so instances hold no state.
 */
package com.dorvobex.merchant.http.entity.merchant;

public class CustomerParamTickets {
}
