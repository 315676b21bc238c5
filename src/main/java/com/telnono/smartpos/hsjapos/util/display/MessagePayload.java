/*
 * JSON body of a display message; Gson writes its two fields under the keys a and b.
 */
package com.telnono.smartpos.hsjapos.util.display;

import com.google.gson.annotations.SerializedName;

public class MessagePayload {

    @SerializedName("a")
    public ContentType contentType;

    @SerializedName("b")
    public String text;
}
