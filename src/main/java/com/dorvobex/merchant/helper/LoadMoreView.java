/*
 * Owns an inflated load-more footer and the paging state behind it. startLoading and stopLoading
 * set the loading flag and show or hide the footer's content area, and getView returns the footer
 * with its content hidden. Callers set the total and current counts before checkHasMore compares
 * them.
 */
package com.dorvobex.merchant.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvobex.merchant.R;

public class LoadMoreView {

    private int totalCount;
    private int currentCount;
    private boolean loading = false;
    private boolean hasMore = false;
    private Context context;
    private View view;
    private LinearLayout contentView;

    public LoadMoreView(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller attaches the returned view.
        this.view = LayoutInflater.from(context).inflate(R.layout.public_loadmore, null);
        contentView = (LinearLayout) view.findViewById(R.id.ll_loadmore_content);
    }

    public View getView() {
        hideContent();
        return view;
    }

    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
        showContent();
    }

    public void stopLoading() {
        loading = false;
        hideContent();
    }

    /**
     * A current count that reaches the total ends paging, so 20 of 20 returns false.
     */
    public boolean checkHasMore() {
        // Both counts default to 0, so this returns false until they are set; 15 of 20 returns
        // true.
        if (currentCount >= totalCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        return hasMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}
