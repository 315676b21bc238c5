package com.posin.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Posin POS SDK's CashDrawer. Each kick-out pulse length (ms) is kept in KICKS.
 */
public class CashDrawer {
    public static final List<Integer> KICKS = Collections.synchronizedList(new ArrayList<Integer>());

    public static CashDrawer newInstance() throws IOException {
        return new CashDrawer();
    }

    public void kickOutPin2(int ms) throws IOException {
        KICKS.add(ms);
    }
}
