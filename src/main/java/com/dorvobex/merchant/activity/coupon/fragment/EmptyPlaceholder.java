/*
 * Declares a package-private class with no fields and an empty constructor.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

class EmptyPlaceholder
{

    EmptyPlaceholder()
    {
    }
}
