/*
 * Contract for building an OkHttp Request from stored request data.
 */
package com.welvovan.httpcore.requestor;

import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Describe:请求主管
 */
public interface IRequestor {
	 Request buildRequest() throws IOException;
}
