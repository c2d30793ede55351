/*
 * ScrollView that reports over-scroll events to one registered listener, passing whether the
 * vertical position was clamped at a bound.
 */
package com.dorvobex.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

    private OnScrollToBottomListener listener;

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    /**
     * 设置滚动接口
     *
     * @param listener
     */
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // A position with scrollY 0 is skipped, so a clamp at the top is never reported. With a
        // nonzero scrollY, clampedY true means the bottom bound was hit.
        if (scrollY != 0 && null != listener) {
            listener.onScrollToBottom(clampedY);
        }
    }

    /**
     * Always returns the simple class name, so a tag stored with setTag is never returned by this
     * getter.
     */
    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean clampedY);
    }

}
