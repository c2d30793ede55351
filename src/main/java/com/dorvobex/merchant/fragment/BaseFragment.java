/*
 * Base class for fragments that take part in the shared HTTP callback fan-out. onCreate caches the
 * host activity, the application and the ConnectorManage singleton. onResume registers the
 * fragment as a callback, and onDestroy unregisters it and cancels Volley requests carrying its
 * Tag. Registration is not undone on pause, so a paused fragment still receives results until it
 * is destroyed. Subclasses supply initView, initData and getTagName.
 */
package com.dorvobex.merchant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvobex.merchant.activity.common.BaseFragmentActivity;
import com.dorvobex.merchant.application.ZaiLaiApplication;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.ConnectorHttpCallBack;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.dorvobex.merchant.http.base.VolleyQueueHolder;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements ConnectorHttpCallBack {
    protected String Tag = "";
    public int pageNo = 1;
    public int pageSize = 10;
    public BaseFragmentActivity activity;
    /**
     * True until onActivityCreated runs, and false from then on.
     */
    public boolean isfrist = true;
    public ZaiLaiApplication application;
    public String friendId = "";// 朋友的id
    private String targetTicketId = "";
    protected ConnectorManage connectorManage;

    /**
     * handler的渲染和值的绑定.
     */
    public abstract void initView();

    /**
     * page的逻辑处理.
     */
    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseFragmentActivity and its application a ZaiLaiApplication, or
        // these casts throw.
        activity = (BaseFragmentActivity) getActivity();
        application = (ZaiLaiApplication) getActivity().getApplication();
        connectorManage = ConnectorManage.getInstance(activity);
        getTagName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isfrist = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        connectorManage.addFragmentCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connectorManage.removeFragmentCallBack(this);
        // Volley cancels only requests whose tag is this same Tag object. Tag is empty unless a
        // subclass assigns it.
        VolleyQueueHolder.getInstance(activity).getRequestQueue().cancelAll(Tag);
    }

    /**
     * Empty defaults let subclasses override only the callbacks they use. Every registered
     * fragment is called for every request, so the request id tells whose result it is.
     */
    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject json, T result) {
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
    }

    public void showToast(String toastStr) {
        CommonUtils.showShortToast(activity, toastStr);
    }

    /**
     * The what argument is ignored, and the message is shown as a short toast.
     */
    protected void showMessage(String message, int what) {
        CommonUtils.showShortToast(activity, message);
    }

    @Override
    public void onUploadFileProgress(long taskId, int progress) {

    }

    @Override
    public void onUploadFileFinish(long taskId, String resultJson) {

    }

    @Override
    public void onUploadFileError(long taskId, String error) {

    }

    public abstract String getTagName();

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getTargetTicketId() {
        return targetTicketId;
    }

    public void setTargetTicketId(String targetTicketId) {
        this.targetTicketId = targetTicketId;
    }

}
