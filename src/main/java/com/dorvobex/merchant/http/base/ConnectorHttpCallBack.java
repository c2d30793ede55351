package com.dorvobex.merchant.http.base;

import com.android.volley.VolleyError;

import java.io.Serializable;

import org.json.JSONObject;

public interface ConnectorHttpCallBack extends Serializable {
	/**
	 * Http接口调用成功.
	 * 
	 * @param taskId
	 *            调用时任务id
	 * @param json
	 *            接口调用成功后，后台返回的json串
	 * @param result
	 *            解析后的结果
	 */
	public <T> void onHttpSuccess(long taskId, JSONObject json, T result);

	/**
	 * Http接口调用失败.
	 * 
	 * @param taskId
	 *            调用时任务id
	 * @param error
	 *            接口调用失败，原因
	 */
	public void onHttpError(long taskId, VolleyError error);

	/**
	 * 文件上传进度回调.
	 * 
	 * @param taskId
	 *            回调对应上传任务id
	 * @param progress
	 *            进度信息
	 */
	public void onUploadFileProgress(long taskId, int progress);

	/**
	 * 文件上传完成回调.
	 * 
	 * @param taskId
	 *            回调对应上传任务id
	 * @param resultJson
	 *            上传完成后，服务器返回信息
	 */
	public void onUploadFileFinish(long taskId, String resultJson);

	/**
	 * 文件上传错误回调.
	 * 
	 * @param taskId
	 *            回调对应上传任务id
	 * @param error
	 *            上传失败原因
	 */
	public void onUploadFileError(long taskId, String error);
}
