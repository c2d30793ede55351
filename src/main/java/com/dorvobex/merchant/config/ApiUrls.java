/*
 * Holds the server endpoint addresses, in-app page addresses and custom-scheme strings the app
 * uses, as static constants grouped by feature. Most entries are final and fixed at compile time.
 * Two static fields are not final: CARD_GAIN_URL can be reassigned while the app runs, and
 * IS_DEBUGGABLE is filled once from AppUtils when the class is first loaded. Every ".do" entry is
 * a service endpoint. The ".html" entries are pages, and the "shoph5" entries are scheme strings,
 * not fetchable addresses.
 */
package com.dorvobex.merchant.config;

import com.dorvobex.merchant.helper.AppUtils;

public class ApiUrls {
	
    /**
     * Share endpoints; other share-path endpoints also appear under the user and friend groups
     * below.
     */
    public static final String MY_SHARES_URL = "https://app.merchant.example/share/myShares.do";
    public static final String FRIENDS_SHARE_URL = "https://app.merchant.example/share/friendsShare.do";

    
    //消息相关
    public static final String MSG_LIST_URL = "https://app.merchant.example/msg/msgList.do";
    /**
     * Message endpoints; HANDLE_ASK_REQUEST_URL below also uses the message path even though it
     * sits in the user group.
     */
    public static final String READABLE_COUNT_URL = "https://app.merchant.example/msg/readableCount.do";
    public static final String SPEC_MSG_LIST_URL = "https://app.merchant.example/msg/specMsgList.do";
    public static final String MSG_DETAIL_URL = "https://app.merchant.example/msg/msgDetail.do";
    
    //用户
    public static final String UPLOAD_HEADER_IMG_URL = "https://app.merchant.example/user/uploadHeaderImg.do";
    /**
     * Uses the share path, not the user path, despite sitting under the user heading.
     */
    public static final String SPEC_PERSON_TICKET_URL = "https://app.merchant.example/share/specPersonTicket.do";
    public static final String HANDLE_ASK_REQUEST_URL = "https://app.merchant.example/msg/handleAskRequest.do";
    
    /**
     * Version lookup endpoint, kept apart from the feature groups.
     */
    public static final String VERSION_URL = "https://app.merchant.example/version/getVersion.do";
    
    //webviewh5
    public static final String BUSINESS_PAGE_URL = "http://app.merchant.example/webviewH5/business.html";
    /**
     * Pages under the webviewH5 directory use plain http, while the ".do" service endpoints use
     * https; keep each scheme as written when editing.
     */
    public static final String REASON_PAGE_URL = "http://app.merchant.example/webviewH5/reason.html";
    public static final String SHARE_WALLET_PAGE_URL ="http://app.merchant.example/webviewH5/share-wallet.html";
    public static final String ENVELOPE_PAGE_URL ="http://app.merchant.example/webviewH5/envelope.html";
    public static final String FIRST_SHARE_PAGE_URL = "http://app.merchant.example/webviewH5/first-share.html";
    public static final String SHARE_TICKET_PAGE_URL = "http://app.merchant.example/webviewH5/share-ticket.html";
    /**
     * Sits at the site root, not under webviewH5 like the pages around it.
     */
    public static final String PROMOTE_PAGE_URL = "http://app.merchant.example/promote.html";
    /**
     * Merchant login uses the merchantuser path; LOGIN_URL further down is the separate login
     * under the user path.
     */
    public static final String MERCHANT_LOGIN_URL = "https://app.merchant.example/merchantuser/login.do";
    

    /**
     * Ticket endpoints with the "h5" prefix, parallel to the plain ticket endpoints further down;
     * both sets stay in use as separate routes.
     */
    public static final String H5_GET_TICKET_URL = "https://app.merchant.example/ticket/h5GetTicket.do";//获取电子券信息
    public static final String H5_GET_TICKET_STATUS_URL = "https://app.merchant.example/ticket/h5GetTicketStatus.do";//获取电子券使用状态
    public static final String H5_USE_TICKET_URL = "https://app.merchant.example/ticket/h5UseTicket.do";//使用电子券
    public static final String H5_GET_TARGET_TICKET_URL = "https://app.merchant.example/ticket/h5GetTargetTicket.do";//获取目标券详情
    public static final String H5_USE_DESC_URL = "https://app.merchant.example/ticket/h5UseDesc.do";//使用说明
    public static final String H5_THROW_DESC_URL = "https://app.merchant.example/ticket/h5ThrowDesc.do";//转赠说明
    
    public static final String ACTIVITY_INTRODUCE_PAGE_URL = "http://app.merchant.example/webviewH5/activity_introduce.html";
    public static final String USER_MANUAL_PAGE_URL = "http://app.merchant.example/webviewH5/user-manual.html";
    public static final String REGISTERED_AWARD_PAGE_URL = "http://app.merchant.example/webviewH5/registered-award.html";
    public static final String APPLY_PAGE_URL = "http://app.merchant.example/webviewH5/apply.html";
    
    public static final String APPLY_SCHEME_URL = "shoph5://?page=apply";
    public static final String BACK_SCHEME_URL= "shoph5://?page=back";
    public static final String SHARE_SCHEME_URL= "shoph5://?type=share";
    /**
     * Not final, so code can reassign it at runtime, and every later reader sees the new value; it
     * is also the only entry on the card host.
     */
    public static String CARD_GAIN_URL = "http://card.merchant.example/ticket/gain";//抵扣券获取页面
    public static final String CHECK_HAS_TICKET_URL = "https://app.merchant.example/user/checkHasTicket.do";//判断用户是否有票
    public static final String GET_TICKET_URL = "https://app.merchant.example/ticket/getTicket.do";//获取电子券信息
    public static final String CONFIRM_TICKET_URL = "https://app.merchant.example/ticket/confirmTicket.do";//领取电子券
    public static final String USE_TICKET_URL = "https://app.merchant.example/ticket/useTicket.do";//使用电子券
    
    /**
     * Ticket detail lookups; SINGLE_TICKET_URL fetches one ticket, while the entry above returns
     * details.
     */
    public static final String TICKET_DETAILS_URL = "https://app.merchant.example/ticket/details.do";//电子券详情
    public static final String SINGLE_TICKET_URL = "https://app.merchant.example/ticket/singleTicket.do";//获取单张电子券信息
    
    
    /**
     * Wallet endpoints for the user's own wallet, a friend's wallet and the first-use step.
     */
    public static final String MY_WALLET_URL = "https://app.merchant.example/wallet/myWallet.do";//获取个人钱包信息
    public static final String FRIENDS_WALLET_URL = "https://app.merchant.example/wallet/friendsWallet.do";//获取好友钱包信息
    public static final String FIRST_USE_URL = "https://app.merchant.example/wallet/firstUse.do";//电子券钱包首次使用
       
    public static final String ID_AUTH_URL = "https://app.merchant.example/user/idAuth.do";//身份认证
    public static final String LOGIN_URL = "https://app.merchant.example/user/login.do";//用户登录
    /**
     * Path segment is "registe.do"; changing the spelling changes the route that is requested.
     */
    public static final String REGISTER_URL = "https://app.merchant.example/user/registe.do";//用户注册
    public static final String SEND_VALID_CODE_URL = "https://app.merchant.example/user/sendValidCode.do";//发送验证码
    public static final String PERFECT_USER_INFO_URL = "https://app.merchant.example/user/perfectUserInfo.do";//完善用户信息
    public static final String USER_INFO_URL = "https://app.merchant.example/user/userInfo.do";//获取用户信息
    public static final String RESET_PASSWD_URL = "https://app.merchant.example/user/resetPasswd.do";//重置密码
    public static final String UPDATE_PASSWD_URL = "https://app.merchant.example/user/updatePasswd.do";//变更密码
    
    /**
     * Merchant directory endpoints on the merchant path.
     */
    public static final String MERCHANT_LIST_URL = "https://app.merchant.example/merchant/merchantList.do";//商户列表
    public static final String MERCHANT_IN_URL = "https://app.merchant.example/merchant/merchantIn.do";
    
    /**
     * 好友相关
     */
    public static final String PERMISSIONS_URL = "https://app.merchant.example/share/permissions.do";//赠送权限列表
    /**
     * Friend and permission endpoints, all under the share path.
     */
    public static final String VIEW_MY_PERMISSIONS_URL = "https://app.merchant.example/share/viewMyPermissions.do";
    public static final String MY_FRIEND_SHIP_URL = "https://app.merchant.example/share/myFriendShip.do";
    public static final String ASK_FRIEND_SHIP_URL = "https://app.merchant.example/share/askFriendShip.do";//索要好友
    public static final String UPDATE_STATUS_URL = "https://app.merchant.example/share/updateStatus.do";//修改好友权限状态
    
    /**
     * 商家版
     */
    public static final String TICKET_LIST_URL = "https://app.merchant.example/ticketM/ticketList.do";//抵扣券列表
    public static final String ADD_TICKET_URL = "https://app.merchant.example/ticketM/addTicket.do";//新建抵扣券
    /**
     * Merchant-side counterpart of GET_TICKET_URL: the only difference is the path segment ticketM
     * versus ticket, so the two must not be swapped.
     */
    public static final String MANAGE_GET_TICKET_URL = "https://app.merchant.example/ticketM/getTicket.do";//获取商家抵扣券
    public static final String UPDATE_TICKET_STATUS_URL = "https://app.merchant.example/ticketM/updateTicketStatus.do";//变更抵扣券状态
    
    /**
     * Merchant-side record and customer lists use their own recordM and customerM paths.
     */
    public static final String RECORD_LIST_URL = "https://app.merchant.example/recordM/recordList.do";//交易记录列表
    public static final String CUSTOMER_LIST_URL = "https://app.merchant.example/customerM/customerList.do";//客户列表
    public static final String SEND_MAIL_URL = "https://app.merchant.example/merchantuser/sendMail.do";//发送邮件
    
    /**
     * Evaluated once, when ApiUrls is first loaded; later changes in AppUtils are not reflected
     * unless this field is reassigned.
     */
    public static boolean IS_DEBUGGABLE = AppUtils.isDebuggable();


}
