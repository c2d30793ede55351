/*
 * A test screen whose three buttons each fire one merchant API request and dump the parsed result
 * list into one text view. onClick stores the tag each request returns in its own field, and
 * onHttpSuccess compares the incoming tag with those fields to decide how to cast and read the
 * response. Each item is shown by its toString, followed by a blank line, and any error replaces
 * the text with the error message. TestActivity_ binds the views and routes button clicks here.
 */
package com.dorvobex.merchant.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.merchant.CustomerResult;
import com.dorvobex.merchant.http.entity.merchant.Record_Entity;
import com.dorvobex.merchant.http.respose.merchant.GetCustomerList_Response;
import com.dorvobex.merchant.http.respose.merchant.GetRecordList_Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Activity - 测试页面
 * 
 */
@EActivity(R.layout.activity_test)
public class TestActivity extends BaseActivity {

    /**
     * Targets TestActivity_, the subclass that inflates the layout and binds the fields. The
     * intent goes to ActivityStack with its shared request code and the enter and exit animations.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, TestActivity_.class);
        ActivityStack.getInstance().startActivityForResultWithAnim(context, intent, ActivityStack.REQUEST_CODE, R.anim.activity_in, R.anim.activity_out);
    }

    // =========================================== 变量定义区域 =========

    // --------- subviews ---------
    @ViewById
    Button bun_write_off_record;
    @ViewById
    Button bun_user_list;
    @ViewById
    TextView tv_show_data;
    @ViewById
    Button bun_put_in_record;

    // --------- requestTag -------
    long writeOffRecordFlag;
    /**
     * Together with writeOffRecordFlag above, these hold the tag returned by each button's last
     * request. A new click on the same button overwrites the old tag, so only the latest response
     * is matched.
     */
    long putInRecordFlag;
    long userListRecordFlag;

    // =========================================== 初始化操作区域 =========

    @Override
    protected void initUI() {
        
    }

    @Override
    protected void initData() {
        
    }

    // =========================================== 接口数据加载 =========

    @Override
    @Click({ R.id.bun_write_off_record, R.id.bun_put_in_record, R.id.bun_user_list })
    public void onClick(View view) {
        // The two record requests differ only in their last argument: 1 for the write-off button
        // and 2 for the put-in button. The customer list request takes a single 1.
        switch (view.getId()) {
            // 核销记录数据
            case R.id.bun_write_off_record:
                writeOffRecordFlag = MerchantApi.getRecordList(activity, setTag(), 1, 1);
                break;
            // 入账记录数据
             case R.id.bun_put_in_record:
                 putInRecordFlag = MerchantApi.getRecordList(activity, setTag(), 1, 2);
                 break;
            // 专属客户数据
             case R.id.bun_user_list:
                 userListRecordFlag = MerchantApi.getCustomerList(activity, setTag(), 1);
                 break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onHttpSuccess(long requestTag, JSONObject object, T response) {
        // These are separate ifs, not else-ifs, and the cast depends on which flag matched, so
        // each flag must only ever hold a tag for its own response type.
        if (requestTag == writeOffRecordFlag) {
            List<Record_Entity> recordList = ((GetRecordList_Response) response).getRecordList().getResult();
            // For example, two records give "r1\n\nr2\n\n", where r1 and r2 are their toString
            // values.
            StringBuilder sb = new StringBuilder();
            for (Record_Entity record : recordList) {
                sb.append(record.toString() + "\n\n");
            }
            tv_show_data.setText(sb.toString());
        }
        if (requestTag == putInRecordFlag) {
            List<Record_Entity> recordList = ((GetRecordList_Response) response).getRecordList().getResult();
            StringBuilder sb = new StringBuilder();
            for (Record_Entity record : recordList) {
                sb.append(record.toString() + "\n\n");
            }
            tv_show_data.setText(sb.toString());
        }
        // Customer results come back as an ArrayList of CustomerResult, read through
        // getCustomerList rather than getRecordList.
        if (requestTag == userListRecordFlag) {
            ArrayList<CustomerResult> resultSet = ((GetCustomerList_Response) response).getCustomerList()
                    .getResult();
            StringBuilder sb = new StringBuilder();
            for (CustomerResult customer : resultSet) {
                sb.append(customer.toString() + "\n\n");
            }
            tv_show_data.setText(sb);
        }
    }

    @Override
    public void onHttpError(long requestTag, VolleyError error) {
        // Runs for any failed request whatever its tag, so the last error from any button is what
        // shows.
        tv_show_data.setText(error.getMessage());
    }

    @Override
    public String setTag() {
        // Returns the runtime class name, so an instance launched through start reports
        // "TestActivity_". That name is the tag passed with every request.
        return getClass().getSimpleName();
    }

}
