package com.dorvobex.merchant.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorvobex.merchant.R;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * 用于完全退出时候资源回收, 栈管理器.
 * 
 */
public class ActivityStack {

	/**
	 * Created on the first getInstance call; every screen shares this one list.
	 */
	private static ActivityStack instance = null;

	/**
	 * Kept in registration order. BaseActivity adds each screen in onCreate, so the last element
	 * is the newest.
	 */
	private LinkedList<Activity> activities = new LinkedList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 进入Activity1
	 * 
	 * @param sourece
	 * @param target
	 */
	public void startActivity(Activity sourece, Class<? extends Activity> target) {
		startActivityWithAnim(sourece, target, R.anim.activity_in,
				R.anim.activity_out);
	}

	/**
	 * 进入Activity2
	 * 
	 * @param sourece
	 * @param intent
	 */
	public void startActivity(Activity sourece, Intent intent) {
		startActivityWithAnim(sourece, intent, R.anim.activity_in,
				R.anim.activity_out);
	}

	/**
	 * 进入IphoneActivity1
	 * 
	 * @param sourece
	 * @param target
	 */
	public void startActivityIphoneAnim(Activity sourece,
			Class<? extends Activity> target) {
		startActivityWithAnim(sourece, target, R.anim.iphone_ui_in,
				R.anim.iphone_ui_out);
	}

	/**
	 * 进入IphoneActivity2
	 * 
	 * @param sourece
	 * @param intent
	 */
	public void startActivityIphoneAnim(Activity sourece, Intent intent) {
		startActivityWithAnim(sourece, intent, R.anim.iphone_ui_in,
				R.anim.iphone_ui_out);
	}

	/**
	 * 进入带返回结果的Activity1
	 * 
	 * @param sourece
	 * @param target
	 * @param requestCode
	 *            请求码
	 */
	public void startActivityForResult(Activity sourece,
			Class<? extends Activity> target, int requestCode) {
		startActivityForResult(sourece, new Intent(sourece, target),
				requestCode);
	}

	/**
	 * 进入带返回结果的Activity2
	 * 
	 * @param sourece
	 * @param intent
	 * @param requestCode
	 *            请求码
	 */
	public void startActivityForResult(Activity sourece, Intent intent,
			int requestCode) {
		// This request-code variant always uses the iphone_ui enter and exit animations.
		sourece.startActivityForResult(intent, requestCode);
		sourece.overridePendingTransition(R.anim.iphone_ui_in,
				R.anim.iphone_ui_out);
	}

	/**
	 * 进入带动画的Activity1
	 * 
	 * @param sourece
	 * @param target
	 * @param enterAnim
	 *            进入动画 资源id
	 * @param exitAnim
	 *            退出动画 资源id
	 */
	public void startActivityWithAnim(Activity sourece,
			Class<? extends Activity> target, int enterAnim, int exitAnim) {
		startActivityWithAnim(sourece, new Intent(sourece, target), enterAnim,
				exitAnim);
	}

	/**
	 * 进入带动画的Activity2
	 * 
	 * @param sourece
	 * @param intent
	 * @param enterAnim
	 *            进入动画 资源id
	 * @param exitAnim
	 *            退出动画 资源id
	 */
	public void startActivityWithAnim(Activity sourece, Intent intent,
			int enterAnim, int exitAnim) {
		sourece.startActivity(intent);
		sourece.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 进入Activity1
	 * 
	 * @param sourece
	 * @param target
	 */
	public void startActivityForResultIphoneAnim(Activity sourece,
			Class<? extends Activity> target, int requestCode) {
		startActivityForResultIphoneAnim(sourece, new Intent(sourece, target),
				requestCode);
	}

	/**
	 * 进入Activity2
	 * 
	 * @param sourece
	 * @param intent
	 */
	public void startActivityForResultIphoneAnim(Activity sourece,
			Intent intent, int requestCode) {
		// Unlike startActivityForResult, this uses the push_right animation pair.
		sourece.startActivityForResult(intent, requestCode);
		sourece.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * Shared request code used when a screen is started for a result.
	 */
	public static final int REQUEST_CODE = 1010;

	public void startActivityForResultWithAnim(Activity sourece, Intent intent,
			int requestCode, int enterAnim, int exitAnim) {
		sourece.startActivityForResult(intent, requestCode);
		sourece.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 注册Activity
	 * 
	 * @param activity
	 */
	public void register(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 取消注册Activity
	 * 
	 * @param activity
	 */
	public void unregister(Activity activity) {
		// Removing an activity that is not in the list does nothing, so a second unregister from
		// finish() is harmless.
		if (activities != null) {
			if (activities.indexOf(activity) >= 0) {
				activities.remove(activity);
			}
		}
	}

	/**
	 * 全部Activity出栈
	 */
	public void finishAll() {
		// poll removes the head before finish() runs, so the list always shrinks even when
		// finish() also calls unregister. Oldest screens close first.
		while (activities.size() != 0) {
			activities.poll().finish();
		}
	}

	/**
	 * 结束所有Activity并退出系统
	 * 
	 * @param activity
	 */
	public void exitApp(Activity activity) {
		// Notifications are cleared and screens finished before the process is killed, because
		// nothing runs after System.exit.
		NotificationManager nm = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		finishAll();
		ActivityManager activityMgr = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// restartPackage is used only below API 8. Newer versions call killBackgroundProcesses by
		// reflection, and any failure there is ignored so System.exit still runs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			activityMgr.restartPackage(activity.getPackageName());
		} else {
			try {
				// hack code
				Method method = activityMgr.getClass().getDeclaredMethod(
						"killBackgroundProcesses", String.class);
				method.setAccessible(true);
				method.invoke(activityMgr, activity.getPackageName());
			} catch (Exception e) {
			}
		}
		// 结束进程
		System.exit(0);
	}

	/**
	 * 获取栈顶Activity
	 * 
	 * @return Activity
	 */
	public Activity getTopActivity() {
		// Returns the most recently registered activity, or null when none is registered.
		if (activities != null && activities.size() > 0) {
			return activities.get(activities.size() - 1);
		}
		return null;
	}
}
