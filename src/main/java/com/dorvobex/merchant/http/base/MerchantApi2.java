package com.dorvobex.merchant.http.base;

import android.content.Context;

import com.dorvobex.merchant.http.entity.merchant.Ticket;
import com.dorvobex.merchant.http.respose.merchant.GetCustomerList_Response;
import com.dorvobex.merchant.http.respose.merchant.GetRecordList_Response;
import com.dorvobex.merchant.http.respose.merchant.GetTicketDetail_Response;
import com.dorvobex.merchant.http.respose.merchant.MerchantTickList_Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MerchantApi2 {

    public static long getTicketList(Context cxt,String token,int pageIndex){
        Map<String,Object> tmp = new HashMap<String,Object>();
        tmp.put("pageIndex",pageIndex);
        return ConnectorManage.getInstance(cxt).postJson("https://app.coupon.example/ticketM/ticketList.do",token,tmp, MerchantTickList_Response.class,null);
    }

    public static long addTicket(Context cxt,String token,Ticket ticket){
        Map<String,Object> tmp = new HashMap<String,Object>();
        tmp.put("ticketName", ticket.getTicketName());
        tmp.put("type",ticket.getType());
        tmp.put("faceValue",ticket.getFaceValue());
        tmp.put("validDay",ticket.getValidDay());
        tmp.put("validTimes",ticket.getValidTimes());
        tmp.put("desc",ticket.getDesc());
        return ConnectorManage.getInstance(cxt).postJson("https://app.coupon.example/ticketM/addTicket.do",token,tmp, BaseResponse.class,null);
    }
    /**
     * 获取一张優惠券
     */
    public static long getTicketDetail(Context cxt,String token,String ticketId){
        ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();
        result.add(new BasicNameValuePair("ticketId", ticketId));
        return ConnectorManage.getInstance(cxt).getForm("https://app.coupon.example/ticketM/getTicket.do", token, result, GetTicketDetail_Response.class, null);
    }

    /**
     * 更新優惠券狀態
     */
    public static long updateTicketStatus(Context cxt,String token,String ticketId,int status){
        ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();
        result.add(new BasicNameValuePair("ticketId", ticketId));
        result.add(new BasicNameValuePair("status",String.valueOf(status)));
        return ConnectorManage.getInstance(cxt).getForm("https://app.coupon.example/ticketM/updateTicketStatus.do",token, result, BaseResponse.class, null);
    }

    /**
     * 流水明細
     * @param disbeOperate  類型
     */
    public static long getRecordList(Context cxt,String token,int pageIndex,int disbeOperate){
        Map<String,Object> tmp = new HashMap<String,Object>();
        tmp.put("pageIndex",pageIndex);
        tmp.put("type",disbeOperate);
        return ConnectorManage.getInstance(cxt).postJson("https://app.coupon.example/recordM/recordList.do",token,tmp, GetRecordList_Response.class,null);
    }

    /**
     * 客戶列表
     */
    public static long getCustomerList(Context cxt,String token,int pageIndex){
        Map<String,Object> tmp = new HashMap<String,Object>();
        tmp.put("pageIndex",pageIndex);
        return ConnectorManage.getInstance(cxt).postJson("https://app.coupon.example/customerM/customerList.do",token,tmp,GetCustomerList_Response.class,null);
    }

    /**
     * 發送郵件
     */
    public static long sendMail(Context context,String token,String cookies){
        ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();
        result.add(new BasicNameValuePair("username",cookies));
        return ConnectorManage.getInstance(context).getForm("https://app.coupon.example/merchantuser/sendMail.do",token, result, BaseResponse.class, null);
    }
}
