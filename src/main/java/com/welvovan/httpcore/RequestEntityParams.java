/*
 * Extends RequestParams with an entity object of any type. When the entity is non-null,
 * RequestManager.syncPost serializes it to JSON as the POST body instead of using form params. The
 * entity constructor passes null form params to the superclass.
 */
package com.welvovan.httpcore;

import com.welvovan.httpcore.parser.IResponseParser;

import java.util.HashMap;

public class RequestEntityParams<R, E> extends RequestParams<R> {
    private E entityParams;

    public E getEntityParams() {
        return entityParams;
    }

    public void setEntityParams(E entityParams) {
        this.entityParams = entityParams;
    }

    public RequestEntityParams(String tag, String url, HashMap<String, String> params, IResponseParser parser) {
        super(tag, url, params, parser);
    }

    public RequestEntityParams(String tag, String url, E entityParams, IResponseParser parser) {
        super(tag, url, null, parser);
        setEntityParams(entityParams);
    }
}
