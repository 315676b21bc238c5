package com.welvovan.httpcore.parser;

import com.squareup.okhttp.Response;
import com.welvovan.httpcore.JsonHelper;

/**
 * Describe: ResponseParser that reads the JSON body into an object of the given class
 * (null for an empty or unparseable body).
 */
final public class GsonParser<T> implements IResponseParser<T> {
    private final Class<T> mClass;

    public GsonParser(Class<T> cls) {
        mClass = cls;
    }

    @Override
    public T parse(Response response) throws Exception {
        return JsonHelper.deSerializeString(response.body().string(), mClass);
    }
}
