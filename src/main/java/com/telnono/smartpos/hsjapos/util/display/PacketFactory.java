/*
 * Builds DataPacket objects for sending to a display. The content type and text are wrapped in a
 * MessagePayload and serialized to JSON. That JSON becomes the packet data, along with the
 * receiver package name, the callback and reporting turned on. buildTextPacket fixes the data type
 * to DATA and the content type to TEXT.
 */
package com.telnono.smartpos.hsjapos.util.display;

import com.google.gson.Gson;

import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;

public class PacketFactory {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static Gson gson = new Gson();

    public static DataPacket buildPacket(String name, DSData.DataType type, ContentType contentType,
                                         String encodedMsg, ISendCallback callback) {
        String packetMsg = PacketFactory.encodePayload(contentType, encodedMsg);
        return new DataPacket.Builder(type)
                .recPackName(name)
                .data(packetMsg)
                .addCallback(callback)
                .isReport(true)
                .build();
    }

    public static DataPacket buildTextPacket(String name, String encodedMsg, ISendCallback callback) {
        return PacketFactory.buildPacket(name, DSData.DataType.DATA, ContentType.TEXT,
                encodedMsg, callback);
    }

    public static String encodePayload(ContentType contentType, String text) {
        MessagePayload payload = new MessagePayload();
        payload.contentType = contentType;
        payload.text = text;
        return gson.toJson(payload);
    }
}
