package com.dorvobex.merchant.activity.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds each touch on the view to the activity's gesture detector.
 */
class MeTouchListener
    implements View.OnTouchListener
{

    final Me_Activity activity;

    MeTouchListener(Me_Activity me_Activity)
    {
        activity = me_Activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // The detector's return value is ignored.
        activity.mGestureDetector.onTouchEvent(event);
        // the event is not consumed, so the view keeps handling it
        return false;
    }
}
