package com.example.emiyajlpossdk.EmiyaHandler.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class Command {
    public Integer type;
    public ArrayList<String> data = new ArrayList<>();


    public Command() {

    }

    /**
     * fastjson serializes the whole command into a Body marked as a command.
     */
    public Body generateBody() {
        Body body = new Body();
        body.type = Body.TYPE_COMMAND;
        body.jsonString = JSON.toJSONString(this);
        return body;
    }

}
