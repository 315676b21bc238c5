package com.welvovan.httpcore;

/**
 * Implemented by a class named in RequestParams.setMockClass; RequestManager creates it with its
 * public no-arg constructor and answers with getJsonData() instead of calling the network.
 */
public interface MockService {
    Object getJsonData();
}
