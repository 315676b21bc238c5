package com.printer.command;

import java.nio.charset.Charset;

/**
 * Stand-in for a generic USB ESC/POS SDK's EscCommand: static builders of ESC/POS byte sequences.
 */
public class EscCommand {
    /** The text as GB2312 bytes; mode 1 ends it with a line feed. */
    public static byte[] text(String text, int mode) {
        return (mode == 1 ? text + "\n" : text).getBytes(Charset.forName("GB2312"));
    }

    /** ESC d n: print and feed n lines. */
    public static byte[] feed(int lines) {
        return new byte[]{0x1B, 0x64, (byte) lines};
    }

    /** GS V B 0: feed to the cutter and cut. */
    public static byte[] cut() {
        return new byte[]{0x1D, 0x56, 0x42, 0x00};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] align(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** ESC E bold, ESC - underline, ESC { upside-down, GS B reverse; each 0 off, 1 on. */
    public static byte[] fontStyle(int bold, int underline, int upsideDown, int reverse) {
        return new byte[]{0x1B, 0x45, (byte) bold, 0x1B, 0x2D, (byte) underline,
                0x1B, 0x7B, (byte) upsideDown, 0x1D, 0x42, (byte) reverse};
    }

    /** GS ! n: width and height multipliers less one (0..7). */
    public static byte[] fontSize(int width, int height) {
        return new byte[]{0x1D, 0x21, (byte) ((width << 4) | height)};
    }

    /** ESC p 0 t1 t2: pulse the cash drawer on pin 2. */
    public static byte[] openCashDrawer() {
        return new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF};
    }
}
