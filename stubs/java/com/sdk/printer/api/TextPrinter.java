package com.sdk.printer.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a static text-printer SDK (com.sdk.printer.api.TextPrinter). Text added is held
 * until print(), which keeps it in PRINTED, prefixed with the format it was added under
 * ("[size,width] text"), for a test or a person to read.
 */
public class TextPrinter {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static final StringBuilder pending = new StringBuilder();
    private static String format = "[0,0] ";

    public static synchronized void setFormat(int size, int width) {
        format = "[" + size + "," + width + "] ";
    }

    public static synchronized void addText(String text) {
        pending.append(format).append(text);
    }

    public static synchronized void print() {
        PRINTED.add(pending.toString());
        pending.setLength(0);
    }
}
