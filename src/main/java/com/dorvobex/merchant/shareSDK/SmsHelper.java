/*
 * Static helpers around SMSSDK for phone verification: SDK setup, country lookup from the device's
 * mobile country code, local checks on phone numbers and codes, and the confirm dialog.
 * showConfirmDialog shows the number as "+code" followed by digits grouped in fours from the
 * right. It hands the raw number to ConfirmClickListener, which requests the code using the shared
 * countryCode. A failed check shows a toast only when the SDK resource lookup returns a positive
 * id.
 */
package com.dorvobex.merchant.shareSDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;
import cn.smssdk.framework.utils.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsHelper {
	/**
	 * Public and mutable; both the confirm dialog's label and the code request read it.
	 */
	public static String countryCode = "86";
	private static final String defaultCountry = "42";
	private static String appKey = "YOUR_SMSSDK_APP_KEY";
	private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
	public static void initSdk(Context context){
		SMSSDK.initSDK(context, appKey, appSecret);
	}
	public static String[] getCountries(Activity activity){
		String[] countries = null;
		String operatorCode = getOperatorCode(activity);
		if (!TextUtils.isEmpty(operatorCode)) {
			countries = SMSSDK.getCountryByMCC(operatorCode);
		}

		// Falls back to the default country when no code was found or when the MCC lookup returned
		// null.
		if (countries == null) {
			Log.w("SMSSDK", "no country found by MCC: " + operatorCode);
			countries = SMSSDK.getCountry(defaultCountry);
		}
		return countries;
	}
	/**
	 * Takes the first three characters of the network operator string and falls back to the SIM
	 * operator. Each source is used only when it has at least five characters; if neither does,
	 * the result is null.
	 */
	private static String getOperatorCode(Activity activity) {
		String code = null;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getNetworkOperator();
		String simOperator = tm.getSimOperator();
		if (!TextUtils.isEmpty(networkOperator)) {
			if (networkOperator.length() >= 5) {
				code = networkOperator.substring(0, 3);
			}
		}

		if (TextUtils.isEmpty(code)) {
			if (!TextUtils.isEmpty(simOperator)) {
				if (simOperator.length() >= 5) {
					code = simOperator.substring(0, 3);
				}
			}
		}
		return code;
	}
	public static boolean isValidPhone(Activity activity, String phone){
		boolean ok = false;
		if (TextUtils.isEmpty(phone)){
			int rescode = R.getStringRes(activity, "smssdk_write_mobile_phone");
			if (rescode > 0){
				Toast.makeText(activity, rescode, Toast.LENGTH_SHORT).show();
			}
		} else {
			// With matches(), the whole input must fit one alternative. That is an 11-digit number
			// starting 13x, 15x other than 154, or 18 plus one listed character, or a landline
			// form 0dd-dddddddd or 0ddd-ddddddd. For example, 13812345678 passes.
			Pattern p = Pattern.compile("^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				int rescode = R.getStringRes(activity, "smssdk_write_right_mobile_phone");
				if (rescode > 0){
					Toast.makeText(activity, rescode, Toast.LENGTH_SHORT).show();
				}
			} else {
				ok = true;
			}
		}
		return ok;
	}
	/**
	 * Reversing lets spaces go in every four characters from the right. For 13812345678, the
	 * reversed text is 87654321831, spaces go in at index 4 and then 9, and reversing back gives
	 * 138 1234 5678.
	 */
	public static String formatWithSpaces(String phone) {
		StringBuilder builder = new StringBuilder(phone);
		builder.reverse();
		for (int i = 4, len = builder.length(); i < len; i += 5) {
			builder.insert(i, ' ');
		}
		builder.reverse();
		return builder.toString();
	}
	public static boolean isValidCode(Activity activity, String code){
		boolean ok = false;
		if (TextUtils.isEmpty(code)){
			int rescode = R.getStringRes(activity, "smssdk_write_identify_code");
			if (rescode > 0){
				Toast.makeText(activity, rescode, Toast.LENGTH_SHORT).show();
			}
		} else {
			ok = true;
		}
		return ok;
	}
	public static void showConfirmDialog(Context context,String phone){
		String phoneNumber = "+" +countryCode + " " + formatWithSpaces(phone);
		final Dialog dialog = new Dialog(context, com.dorvobex.merchant.R.style.CommonDialog);
		dialog.setContentView(com.dorvobex.merchant.R.layout.smssdk_send_msg_dialog);
		TextView tvPhone = (TextView) dialog.findViewById(com.dorvobex.merchant.R.id.tv_phone);
		tvPhone.setText(phoneNumber);

		TextView tvHint = (TextView) dialog.findViewById(com.dorvobex.merchant.R.id.tv_dialog_hint);
		String hint = context.getString(com.dorvobex.merchant.R.string.smssdk_make_sure_mobile_detail);
		tvHint.setText(Html.fromHtml(hint));

		Button btnOk = (Button) dialog.findViewById(com.dorvobex.merchant.R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new ConfirmClickListener( dialog, context,  phone));
		Button btnCancel = (Button) dialog.findViewById(com.dorvobex.merchant.R.id.btn_dialog_cancel);
		btnCancel.setOnClickListener(new CancelClickListener( dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
