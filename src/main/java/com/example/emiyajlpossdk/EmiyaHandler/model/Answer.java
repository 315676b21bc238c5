/*
 * Holds a reply with an ok or fail type, string data and the command it answers, and can wrap
 * itself into a Body for sending.
 */
package com.example.emiyajlpossdk.EmiyaHandler.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class Answer {
    public static int TYPE_OK = 0;
    public static int TYPE_FAIL = 1;
    
    public Integer type = TYPE_OK;
    public ArrayList<String> data = new ArrayList<>();
    public Command command;


    public Answer() {

    }

    public Body generateBody() {
        Body body = new Body();
        body.type = Body.TYPE_ANSWER;
        // fastjson serializes the public fields type, data and command into the answer body's JSON
        // payload.
        body.jsonString = JSON.toJSONString(this);
        return body;
    }

}
