package com.posin.device;

import java.io.IOException;

/**
 * Stand-in for the Posin POS SDK's CustomerDisplay (the 4-row customer display of rk3188/PES1380R
 * devices). The screen is kept in ROWS, where a test or a person can read what is shown: write puts
 * the text at the cursor, a "\n" moves on to column 0 of the next row; clear and reset blank the
 * screen and put the cursor home.
 */
public class CustomerDisplay {
    public static final String[] ROWS = {"", "", "", ""};

    private int row;
    private int col;

    public static CustomerDisplay newInstance() throws IOException {
        return new CustomerDisplay();
    }

    public void clear() throws IOException {
        synchronized (ROWS) {
            for (int i = 0; i < ROWS.length; i++) {
                ROWS[i] = "";
            }
        }
        row = 0;
        col = 0;
    }

    public void reset() throws IOException {
        clear();
    }

    public void setCursorPos(int row, int col) throws IOException {
        this.row = row;
        this.col = col;
    }

    public void write(String text) throws IOException {
        synchronized (ROWS) {
            String[] parts = text.split("\n", -1);
            for (int i = 0; i < parts.length && row < ROWS.length; i++) {
                if (i > 0) {
                    row++;
                    col = 0;
                    if (row >= ROWS.length) {
                        break;
                    }
                }
                StringBuilder line = new StringBuilder(ROWS[row]);
                while (line.length() < col) {
                    line.append(' ');
                }
                line.setLength(col);
                line.append(parts[i]);
                ROWS[row] = line.toString();
                col = line.length();
            }
        }
    }

    public void close() {
    }
}
