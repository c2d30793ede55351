/*
 * Trims the text after the first dot to two characters after each edit; for "12.345" the dot is at
 * 2 with three digits after it, so index 5 onward is deleted, giving "12.34".
 */
package com.dorvobex.merchant.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an amount to two decimal places.
 */
class InputTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        if (dot >= 0 && s.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
        }
    }
}
