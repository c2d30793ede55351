// Stand-in for the SMSSDK (MobSMS) entry class. No SMS is sent: getVerificationCode makes a 4-digit code for the
// phone and writes it to the log (tag "SMSSDK"); submitVerificationCode compares against the last code made for that
// phone (numbers are compared trimmed). Each request answers every registered handler exactly once, before the call
// returns, with RESULT_COMPLETE or RESULT_ERROR (a Throwable as data).
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	public interface VerifyCodeReadListener {
		void onReadVerifyCode(String verifyCode);
	}

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	/** Only China is known: MCC 460, country id "42", code "86". */
	public static String[] getCountryByMCC(String mcc) {
		return "460".equals(mcc) ? getCountry("42") : null;
	}

	public static String[] getCountry(String id) {
		return "42".equals(id) ? new String[] { "中国", "86" } : null;
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (codes) {
			codes.put(country + " " + phone.trim(), code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (codes) {
			sent = codes.get(country + " " + phone.trim());
		}
		if (sent != null && sent.equals(code)) {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
		} else {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterAllEventHandler() {
		synchronized (handlers) {
			handlers.clear();
		}
	}

	private static HashMap<String, Object> phoneData(String country, String phone) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("country", country);
		data.put("phone", phone);
		return data;
	}

	private static void answer(int event, int result, Object data) {
		List<EventHandler> current;
		synchronized (handlers) {
			current = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : current) {
			handler.afterEvent(event, result, data);
		}
	}
}
