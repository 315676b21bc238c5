/*
 * Zero-pads each dash-separated integer to at least two digits, so "7-3-12" becomes "07-03-12".
 * Wider numbers stay as they are, and a non-numeric piece throws NumberFormatException.
 */
package com.telnono.smartpos.hsjapos.util;

public class NumberPadder {

    /**
     * 将以"-"分隔的各段数字补足为两位
     */
    public static String padDashedNumbers(String input) {
        String[] tempArr1 = input.split("-");
        
        String formatStr = "";
        
        for (int i = 0; i < tempArr1.length; i++) {
            formatStr += String.format("%02d", Integer.valueOf(tempArr1[i]));
	
            if (i < tempArr1.length - 1) {
                formatStr += "-";
            }
        }

        return formatStr;
    }
    
}
