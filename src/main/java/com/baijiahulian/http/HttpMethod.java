package com.baijiahulian.http;

/**
 * Http Method Enum
 */
public enum HttpMethod {

	/** GET. */
	GET,
	/** POST. */
	POST
}
