/*
 * Checks crc16.calc on ASCII "123456789" against 0x31C3, the CRC-16/XMODEM check value.
 */
package com.synerel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class crc16Test {
    @Test
    public void xmodemCheckValue() throws Exception {
        assertEquals(0x31C3, crc16.calc("123456789".getBytes("ASCII")));
    }
}
