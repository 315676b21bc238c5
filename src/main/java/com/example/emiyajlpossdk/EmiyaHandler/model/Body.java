/*
 * Envelope for one message: a type flag telling command from answer, a JSON payload, and an id
 * made per instance.
 */
package com.example.emiyajlpossdk.EmiyaHandler.model;

import java.util.Date;
import java.util.UUID;

public class Body {
    public static int TYPE_COMMAND = 0;
    public static int TYPE_ANSWER = 1;

    public String uuid = null;
    public Integer type = null;
    public String jsonString = null;

    public Body(){
        // A random UUID with the current epoch milliseconds appended.
        uuid = UUID.randomUUID().toString() + new Date().getTime();
    }
}
