package com.dorvobex.merchant.http.base;

public class HttpMethod {
	/** Get http method **/
	public static final int GET = 0;

	/** Post http method **/
	public static final int POST = 1;
}
