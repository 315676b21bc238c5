package com.telnono.smartpos.hsjapos.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor inner-printer object that AppHelper.getInnerPrinter() hands out (its SDK
 * type is named nowhere in the tree, so the stand-in lives here). There is no printer: text is
 * buffered with the alignment and size set before it, and commit() keeps the job in PRINTED
 * ("[align a,b size c,d] text"), where a test or a person can read it.
 */
public class InnerPrinter {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    private static final InnerPrinter INSTANCE = new InnerPrinter();

    private final StringBuilder job = new StringBuilder();
    private String alignment = "align 0,0";
    private String size = "size 0,0";

    public static InnerPrinter getInstance() {
        return INSTANCE;
    }

    public synchronized void setAlignment(int a, int b) {
        alignment = "align " + a + "," + b;
    }

    public synchronized void setTextSize(int c, int d) {
        size = "size " + c + "," + d;
    }

    public synchronized void printText(String text) {
        job.append('[').append(alignment).append(' ').append(size).append("] ").append(text);
    }

    public synchronized void commit() {
        PRINTED.add(job.toString());
        job.setLength(0);
    }
}
