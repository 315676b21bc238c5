/*
 * Sends a text message to the device as a small HTML page, through the shared EmiyaHandler command
 * channel.
 */
package com.telnono.smartpos.hsjapos.util;

import com.example.emiyajlpossdk.EmiyaHandler.model.Answer;
import com.example.emiyajlpossdk.EmiyaHandler.model.Command;
import com.example.emiyajlpossdk.EmiyaHandler.service.EmiyaHandler;

public class HtmlCommandSender {
    private static HtmlCommandSender instance;
    private Command command;


    /**
     * Creates the shared instance on first call, and the null check is not synchronized.
     */
    public static HtmlCommandSender getInstance() {
        if (instance == null) {
            instance = new HtmlCommandSender();
        }
        return instance;
    }

    /**
     * 发送HTML消息
     */
    public void sendHtmlMessage(String htmlMsg) {
        // Each call replaces the command field with a new type-0 command carrying the message in
        // an h1 heading. Both callbacks are empty, so the caller never learns the outcome.
        command = new Command();
        command.type = 0;
        String html = "<html><body><h1>" + htmlMsg + "</h1></body></html>";
        command.data.add(html);
        EmiyaHandler.getInstance().sendCommand(command, new EmiyaHandler.Callback() {
            @Override
            public void onSuccess(Answer answer, String callbackData) {

            }

            @Override
            public void onFail(Answer answer, String callbackData) {

            }
        });
    }
}
