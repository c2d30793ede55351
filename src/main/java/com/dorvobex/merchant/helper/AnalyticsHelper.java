/*
 * Defines the event ID strings used for usage statistics and forwards them to the Umeng
 * MobclickAgent SDK through two static trackEvent overloads, one with and one without a label.
 * Callers pick one of the constants below and pass it with a Context. The class holds no state of
 * its own, so the overloads can be called in any order and from any screen.
 */
package com.dorvobex.merchant.helper;

import android.content.Context;

public class AnalyticsHelper {


    /**
     * Wallet events; each suffixed ID extends its base ID by one underscore segment, e.g.
     * wallet_coupon_share and wallet_coupon_friend sit under wallet_coupon.
     */
    public static final String WALLET_BUSINESS="wallet_business";
    public static final String WALLET_COUPON="wallet_coupon";
    public static final String WALLET_COUPON_SHARE="wallet_coupon_share";
    public static final String WALLET_COUPON_FRIEND="wallet_coupon_friend";
    public static final String WALLET_COUPON_CIRCLE="wallet_coupon_circle";

    /**
     * Settings page events; set_quit and set_login share the set prefix so they group with the
     * page ID.
     */
    public static final String SET_PAGE="set";
    public static final String SET_QUIT="set_quit";
    public static final String SET_LOGIN="set_login";

    public static final String SHARE_LUCKY="share_lucky";
    public static final String SHARE_LUCKY_FRIEND="share_lucky_friend";
    public static final String SHARE_LUCKY_CIRCLE="share_lucky_circle";

    public static final String SHARE_FIRST="share_first";
    public static final String SHARE_FIRST_SHARE="share_first_share";
    public static final String SHARE_FIRST_FRIEND="share_first_friend";
    public static final String SHARE_FIRST_CIRCLE="share_first_circle";

    /**
     * The b_ prefixed groups (login, settings, home) use IDs distinct from the unprefixed login
     * and home groups below, so the two sets are counted as separate events.
     */
    public static final String B_LOGIN="b_login";
    public static final String B_LOGIN_ENTRY="b_login_entry";
    public static final String B_LOGIN_REGIST="b_login_regist";

    public static final String B_SET="b_set";
    public static final String B_SET_QUIT="b_set_quit";
    public static final String B_SET_UPDATE="b_set_update";
    public static final String B_SET_FEEDBACK="b_set_feedback";

    public static final String B_HOME="b_home";
    public static final String B_HOME_GIVE="b_home_give";
    public static final String B_HOME_USE="b_home_use";
    public static final String B_HOME_BADNET="b_home_badnet";
    
    /**
     * Home screen events; the home_options_ IDs all carry a shared prefix, one per entry under
     * that group.
     */
    public static final String HOME="home";
    public static final String HOME_GET="home_get";
    public static final String HOME_USE="home_use";
    public static final String HOME_FAIL="home_fail";
    public static final String HOME_HOLD="home_hold";
    public static final String HOME_WALLET="home_wallet";
    public static final String HOME_OPTIONS="home_options";
    public static final String HOME_OPTIONS_ICON="home_options_icon";
    public static final String HOME_OPTIONS_WALLET="home_options_wallet";
    public static final String HOME_OPTIONS_MESSAGE="home_options_message";
    public static final String HOME_OPTIONS_BUSINESS="home_options_business";
    public static final String HOME_OPTIONS_SET="home_options_set";
    public static final String HOME_OPTIONS_PAL="home_options_pal";
    public static final String HOME_OPTIONS_IAMBUSINESS="home_options_iambusiness";

    /**
     * Registration flow events, including the follow-up information step and its avatar and finish
     * actions.
     */
    public static final String REGIST="regist";
    public static final String REGIST_NEXT="regist_next";
    public static final String REGIST_LOGIN="regist_login";
    public static final String REGIST_INFORMATION="regist_information";
    public static final String REGIST_INFORMATION_HEAD="regist_information_head";
    public static final String REGIST_INFORMATION_FINISH="regist_information_finish";

    public static final String LOGIN="login";
    public static final String LOGIN_FORGET="login_forget";
    public static final String LOGIN_ENTRY="login_entry";
    public static final String LOGIN_REGIST="login_regist";

    public static final String WALLET = "wallet";
    public static final String WALLET_MINE = "wallet_mine";

    /**
     * 上报自定义统计事件
     *
     * @param context
     * @param eventId
     */
    public static void trackEvent(Context context, String eventId) {
        // The ID is passed through unchanged, so the exact constant string is the name the event
        // is recorded under.
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }


    /**
     * 上报带标签的自定义统计事件
     *
     * @param context
     * @param eventId
     * @param label
     */
    public static void trackEvent(Context context, String eventId, String label) {
        // The label lets one event ID be split by a sub-value instead of adding a new constant for
        // each case.
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId, label);
    }


}
