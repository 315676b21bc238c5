package com.welvovan.httpcore.parser;

import com.squareup.okhttp.Response;

/**
 * Turns a successful OkHttp response into the result type; an exception makes the request fail.
 */
public interface IResponseParser<T> {
    T parse(Response response) throws Exception;
}
