package com.posin.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Posin POS SDK's built-in receipt Printer. Everything written to its output
 * stream is appended to PRINTED, where a test or a person can read the ESC/POS bytes back.
 */
public class Printer {
    public static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    public static Printer newInstance() throws IOException {
        return new Printer();
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (PRINTED) {
                    PRINTED.write(b);
                }
            }
        };
    }

    public void close() {
    }
}
