/*
 * Writes debug-gated messages to the Android log at five levels and writes text files under a
 * fixed directory on external storage. Each level method checks the same flag, then sends the
 * message to the matching Log call, either whole or, past MAX_LOG_LENGTH characters, as
 * consecutive pieces. MAX_LOG_LENGTH is a mutable static, so changing it changes the splitting for
 * every level at once. logThrowable prints a stack trace under the same flag, while writeLogFile
 * is not gated.
 */
package com.dorvobex.merchant.helper;

import android.os.Environment;
import android.util.Log;

import com.dorvobex.merchant.config.ApiUrls;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 系统日志
 *
 */
public class AppLogger {
	public static final String TAG = AppLogger.class.getSimpleName();

	/**
	 * 每个LOG输出的长度有限,最大MAX_LOG_LENGTH个字符,超过此长度会分多行打印
	 */
	public static int MAX_LOG_LENGTH = 3000;

	/**
	 * 日志保存路径
	 */
	public static final String LOG_DIR = Environment.getExternalStorageDirectory() + "/DorvoBex/Log/";

	/**
	 * 调试输出
	 */
	public static void debug(String tag, String msg) {
		// Output happens only when ApiUrls.IS_DEBUGGABLE is true, and that flag holds
		// AppUtils.isDebuggable(): only debuggable builds log. The same gate applies to every
		// level and to logThrowable.
		if (ApiUrls.IS_DEBUGGABLE) {
			// Only non-null messages longer than MAX_LOG_LENGTH are split; null and shorter
			// messages go to the log in one call.
			if (msg != null && msg.length() > MAX_LOG_LENGTH) {
				// The piece count is length / MAX_LOG_LENGTH + 1: a 7000-character message at 3000
				// gives the pieces [0,3000), [3000,6000) and [6000,7000).
				for (int i = 0; i <= msg.length() / MAX_LOG_LENGTH; i++) {
					int start = i * MAX_LOG_LENGTH;
					int end = (i + 1) * MAX_LOG_LENGTH;
					// Clamping the end to the length keeps the last substring call in range.
					end = end > msg.length() ? msg.length() : end;
					Log.d(tag, msg.substring(start, end));
				}
			} else {
				Log.d(tag, msg);
			}
		}
	}

	/**
	 * 普通输出
	 */
	public static void info(String tag, String msg) {
		// Same gate and splitting as debug, sent at info level.
		if (ApiUrls.IS_DEBUGGABLE) {
			if (msg != null && msg.length() > MAX_LOG_LENGTH) {
				for (int i = 0; i <= msg.length() / MAX_LOG_LENGTH; i++) {
					int start = i * MAX_LOG_LENGTH;
					int end = (i + 1) * MAX_LOG_LENGTH;
					end = end > msg.length() ? msg.length() : end;
					Log.i(tag, msg.substring(start, end));
				}
			} else {
				Log.i(tag, msg);
			}
		}
	}

	/**
	 * 警告输出
	 */
	public static void warn(String tag, String msg) {
		if (ApiUrls.IS_DEBUGGABLE) {
			if (msg != null && msg.length() > MAX_LOG_LENGTH) {
				for (int i = 0; i <= msg.length() / MAX_LOG_LENGTH; i++) {
					int start = i * MAX_LOG_LENGTH;
					int end = (i + 1) * MAX_LOG_LENGTH;
					end = end > msg.length() ? msg.length() : end;
					Log.w(tag, msg.substring(start, end));
				}
			} else {
				Log.w(tag, msg);
			}
		}
	}

	/**
	 * 错误输出
	 */
	public static void error(String tag, String msg) {
		if (ApiUrls.IS_DEBUGGABLE) {
			if (msg != null && msg.length() > MAX_LOG_LENGTH) {
				for (int i = 0; i <= msg.length() / MAX_LOG_LENGTH; i++) {
					int start = i * MAX_LOG_LENGTH;
					int end = (i + 1) * MAX_LOG_LENGTH;
					end = end > msg.length() ? msg.length() : end;
					Log.e(tag, msg.substring(start, end));
				}
			} else {
				Log.e(tag, msg);
			}
		}
	}

	/**
	 * 详细输出
	 */
	public static void verbose(String tag, String msg) {
		if (ApiUrls.IS_DEBUGGABLE) {
			if (msg != null && msg.length() > MAX_LOG_LENGTH) {
				for (int i = 0; i <= msg.length() / MAX_LOG_LENGTH; i++) {
					int start = i * MAX_LOG_LENGTH;
					int end = (i + 1) * MAX_LOG_LENGTH;
					end = end > msg.length() ? msg.length() : end;
					Log.v(tag, msg.substring(start, end));
				}
			} else {
				Log.v(tag, msg);
			}
		}
	}

	/**
	 * 处理Throwable类型
	 */
	public static void logThrowable(Throwable throwable) {
		// Needs both the flag and a non-null throwable; the trace goes to standard error rather
		// than through the tag-based Log calls.
		if (ApiUrls.IS_DEBUGGABLE && throwable != null) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 写日志到SDCARD
	 */
	public static void writeLogFile(String fileName, String msg) throws IOException {
		// Not gated by the debug flag; creates LOG_DIR and its parents when absent, then writes
		// fileName plus .txt inside it.
		File f = new File(LOG_DIR);
		if (!f.exists()) {
			f.mkdirs();
		}
		String logFilePath = LOG_DIR + fileName + ".txt";
		File logFile = new File(logFilePath);
		if (!logFile.exists()) {
			logFile.createNewFile();
		}
		// FileWriter opens without append, so each call replaces the file's previous contents with
		// msg.
		FileWriter fw = new FileWriter(logFile);
		try {
			fw.write(msg);
		} finally {
			// Closing in finally releases the file even when write throws, and the IOException
			// still reaches the caller.
			fw.close();
		}
	}
}
