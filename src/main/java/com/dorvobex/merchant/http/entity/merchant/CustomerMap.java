/*
 * Empty serializable type with no fields or methods, so instances carry no data.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.io.Serializable;

public class CustomerMap implements Serializable {
}
