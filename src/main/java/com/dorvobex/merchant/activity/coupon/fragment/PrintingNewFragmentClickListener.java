/*
 * Forwards every click it receives to the onClick method of the PrintingNewFragment_ it was built
 * with.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

class PrintingNewFragmentClickListener implements View.OnClickListener {
    final PrintingNewFragment_ fragment;

    PrintingNewFragmentClickListener(PrintingNewFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
