package com.telnono.smartpos.hsjapos.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor text-printer object that AppHelper.getTextPrinter() hands out (its SDK
 * type is named nowhere in the tree, so the stand-in lives here). There is no printer: text is
 * buffered with its two format numbers, and endPrint() keeps the job in PRINTED ("[a,b] text"),
 * where a test or a person can read it.
 */
public class TextLinePrinter {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    private static final TextLinePrinter INSTANCE = new TextLinePrinter();

    private final StringBuilder job = new StringBuilder();

    public static TextLinePrinter getInstance() {
        return INSTANCE;
    }

    public synchronized void printText(String text, int a, int b) {
        job.append('[').append(a).append(',').append(b).append("] ").append(text);
    }

    public synchronized void endPrint() {
        PRINTED.add(job.toString());
        job.setLength(0);
    }
}
