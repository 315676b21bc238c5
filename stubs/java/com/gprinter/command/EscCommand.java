package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Stand-in for the Gprinter SDK's EscCommand: an ESC/POS command buffer. addText appends the text
 * as GB2312 bytes.
 */
public class EscCommand {
    private final Vector<Byte> command = new Vector<>();

    public enum ENABLE {
        OFF(0), ON(1);

        private final byte value;

        ENABLE(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }
    }

    public void addText(String text) {
        for (byte b : text.getBytes(Charset.forName("GB2312"))) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
