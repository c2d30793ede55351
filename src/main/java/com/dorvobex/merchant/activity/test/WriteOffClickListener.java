/*
 * Forwards clicks on the write-off record button to TestActivity_'s onClick, which picks the
 * request by view id.
 */
package com.dorvobex.merchant.activity.test;

import android.view.View;

class WriteOffClickListener
    implements View.OnClickListener
{

    final TestActivity_ activity;

    WriteOffClickListener(TestActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
