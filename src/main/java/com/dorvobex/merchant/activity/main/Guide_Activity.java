/*
 * Shows a three-page introduction in a ViewPager and clears the first-use flag as soon as it is
 * displayed. start opens the screen through ActivityStack with its shared request code, and the go
 * button opens the main screen and finishes this one.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.config.AppConfig;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 新功能介绍界面
 */
@EActivity(R.layout.activity_guide)
public class Guide_Activity extends BaseActivity {

    @ViewById
    ViewPager vp_guide_content;
    @ViewById
    Button btn_guide_go;
    @ViewById
    ImageView iv_guide_point_1, iv_guide_point_2, iv_guide_point_3;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        // Targets Guide_Activity_, the subclass that binds the annotated views.
        intent.setClass(activity, Guide_Activity_.class);
        ActivityStack.getInstance().startActivityForResultIphoneAnim(activity, intent, ActivityStack.REQUEST_CODE);
    }

    @Override
    @AfterViews
    protected void initUI() {
        // The flag is cleared when the guide is shown, not when it is finished, so the guide
        // counts as seen even if the user leaves early.
        AppConfig.setFirstUser(false);
        // The first dot is highlighted to match page 0, which is selected below.
        iv_guide_point_1.setImageResource(R.drawable.guide_point_click);
        Guide_PagerAdapter pagerAdapter = new Guide_PagerAdapter(activity);
        // Pages are inflated without a parent, and their order in the list is the page order.
        View layout_1 = LayoutInflater.from(activity).inflate(R.layout.pager_guide_1, null);
        View layout_2 = LayoutInflater.from(activity).inflate(R.layout.pager_guide_2, null);
        View layout_3 = LayoutInflater.from(activity).inflate(R.layout.pager_guide_3, null);
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(layout_1);
        pages.add(layout_2);
        pages.add(layout_3);
        pagerAdapter.setPages(pages);
        vp_guide_content.setAdapter(pagerAdapter);
        vp_guide_content.setOnPageChangeListener(new GuidePageChangeListener(this));
        vp_guide_content.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public String setTag() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void onHttpSuccess(long flag, JSONObject result, T response) {

    }

    @Override
    public void onHttpError(long flag, VolleyError error) {

    }

    @Click(R.id.btn_guide_go)
    public void goToMain() {
        // The main screen is launched before finish so it opens as this one closes.
        Main_Activity.launch(activity);
        finish();
    }


}
