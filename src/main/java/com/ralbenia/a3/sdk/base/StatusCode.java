package com.ralbenia.a3.sdk.base;

/**
 * Outcome of an ad request, passed to the listener.
 */
public enum StatusCode {
	
	INTERNAL_ERROR,				// 内部错误
	NETWORK_ERROR,				// 网络错误		
	NO_FILL,					// 没有广告填充
	SUCCESS;					// 取广告成功
	
}
