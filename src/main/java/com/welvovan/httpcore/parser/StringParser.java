package com.welvovan.httpcore.parser;

import android.util.Log;

import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Describe: ResponseParser that returns the response body as a string
 */

final public class StringParser implements IResponseParser<String> {

    /**
     * Returns the whole body as text and logs it. A failed read is thrown, so the request fails.
     */
    @Override
    public String parse(Response response) throws IOException {
        String json = null;
        try {
            json = response.body().string();
            Log.i("StringParser", "response data--->" + json);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return json;
    }
}
