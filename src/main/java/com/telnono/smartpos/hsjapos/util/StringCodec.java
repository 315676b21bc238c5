/*
 * Scrambles text reversibly. encode() XOR-chains each char with a running key that starts at 28,
 * pads to even length, pairs the first half with the mirrored second half, and packs each pair
 * into three chars, optionally hex-encoding the result. For chars below 256 each packed char falls
 * between 40 and 103. decode() runs the same steps backwards: optional hex to UTF-8, three chars
 * back to two, undo the mirroring, then the XOR chain. Both directions advance the key as (char +
 * key) % 256 using the plaintext char, so the two must stay in step.
 */
package com.telnono.smartpos.hsjapos.util;

public class StringCodec {
    
    /**
     * Converts the platform-default bytes to two uppercase hex digits each, so "=BE" becomes
     * "3D4245".
     */
    private static String toHex(String strDetail) {

        char[] digital = "0123456789ABCDEF".toCharArray();

        StringBuilder sb = new StringBuilder("");

        byte[] bs = strDetail.getBytes();

        int bit;

        for (int i = 0; i < bs.length; i++) {

            bit = (bs[i] & 0x0f0) >> 4;

            sb.append(digital[bit]);

            bit = bs[i] & 0x0f;

            sb.append(digital[bit]);

        }

        return sb.toString();
    }

    private static String encodeChars(char arg1, char arg2) {

        // For chars below 256, arg1 splits into 5 high and 3 low bits and arg2 into 2 high and 6
        // low bits; the 3 + 2 bits share the middle char. For example, 'A' (65) and 'B' (66) give
        // 8 + 50 = ':', then 1*4 + 1 + 45 = '2', then 2 + 40 = '*'.
        Integer charintprev = arg1 / 8, charshtprev = arg1 % 8, charintnext = arg2 / 64, charshtnext = arg2 % 64;

        String tempstr = "";

        tempstr += (char) (charintprev + 50);

        tempstr += (char) (charshtprev * 4 + charintnext + 45);

        tempstr += (char) (charshtnext + 40);

        return tempstr;

    }

    private static String decodeChars(String arg) {
        switch (arg.length()) {
            case 0:
                // The pad chars '2', '-' and '(' equal the offsets 50, 45 and 40, so missing
                // positions decode as zero.
                arg += String.valueOf('2') + String.valueOf('-') + String.valueOf('(');
                break;
            case 1:
                arg += String.valueOf('-') + String.valueOf('(');
                break;
            case 2:
                arg += String.valueOf('(');
                break;
        }

        char tempchar1 = arg.charAt(0), tempchar2 = arg.charAt(1), tempchar3 = arg.charAt(2);

        // len holds arg1's low 3 bits times 4 plus arg2's top 2 bits, which /4 and %4 split apart
        // again.
        int len = tempchar2 - 45;

        Integer tempint = len / 4, tempsht = len % 4;

        char tempcharint = (char) ((tempchar1 - 50) * 8 + tempint);

        char tempcharsht = (char) (tempsht * 64 + (tempchar3 - 40));

        return String.valueOf(tempcharint) + String.valueOf(tempcharsht);
    }

    public static String encode(String text, Boolean isHexstring) {
        int templaststr = 28, tempstrresult = 0;
        String result = "";

        for (char i : text.toCharArray()) {
            // Each output is the char XOR the key, and the key then advances by the plaintext
            // char: 'A' (65) ^ 28 = 93, and the key becomes 93.
            tempstrresult = i ^ templaststr;
            result += (char) tempstrresult;
            templaststr = (i + templaststr) % 256;
        }

        // Odd lengths get the current key as an extra char so the text splits into pairs; "A"
        // becomes [93, 93], which encodeChars turns into "=BE".
        if (result.length() % 2 != 0)
            result += (char) templaststr;

        int masklength = result.length(), modul2 = masklength / 2;
        String tempresult = "";

        for (int j = 0; j <= modul2 - 1; j++) {
            // Char j is paired with its mirror at masklength - j - 1, so the first half is
            // interleaved with the reversed second half.
            tempresult += encodeChars(result.charAt(j), result.charAt(masklength - j - 1));
        }

        result = tempresult;

        if (isHexstring) {
            result = toHex(result);
        }

        return result;

    }

    /**
     * Strips trailing '0' characters, not NUL, so "1200" becomes "12" and an all-'0' string
     * becomes empty.
     */
    private static String trimTrailingZeros(String arg){
        Integer lend = arg.length();
        while(lend-1>=0){
            if(arg.charAt(lend-1)=='0'){
                lend--;
            }else {
                break;
            }
        }
        return arg.substring(0,lend);
    }
    /**
     * Reads two hex digits per byte and decodes them as UTF-8; a bad pair leaves a zero byte and
     * an odd last digit is dropped. toHex uses the default charset, so hex round-trips only where
     * that charset encodes as UTF-8.
     */
    private static String hexToUtf8(String hex)
    {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
        {
            int beginIndex = i * 2;
            int endIndex = beginIndex + 2;
            try {
                int item = 0xff & Integer.parseInt(hex.substring(beginIndex, endIndex), 16);
                b[i] = (byte) item;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String s = hex;
        try {
            s= new String(b, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String decode(String text, boolean fromhex){
        if(fromhex){
            text = hexToUtf8(text);
        }
        if(text.substring(0,2) == "11")
            return text.substring(2,255);

        String tempresult = "";
        // Only whole three-char groups are decoded; leftover chars at the end are ignored.
        Integer modint3 = text.length()/3;
        for(Integer i = 0; i <= modint3 - 1; i++){
            tempresult += decodeChars(text.substring(i * 3, i * 3 + 3));
        }

        text = tempresult;

        Integer modint2 = text.length();
        String rm = "";
        String tmp = "";
        // decodeChars yields mirror pairs, so even positions rebuild the first half in order, and
        // odd positions, read backwards, rebuild the second half.
        for(Integer j = 0; j <= modint2/2 - 1; j++){
            rm += text.charAt(j * 2);
            tmp += text.charAt(j * 2 + 1);
        }
        Integer tllen = tmp.length();
        while(tllen-1 >= 0) {
            rm += tmp.charAt(tllen-1);
            tllen--;
        }

        int tempchar = 0;
        int tempchint = 28;
        tempresult = "";
        for(Integer k = 0; k <= rm.length() - 1; k++){
            // The key advances by the recovered char, matching encode, which advanced it by the
            // same plaintext char.
            tempchar = rm.charAt(k) ^ tempchint;
            tempresult += (char)tempchar;
            tempchint = (tempchar + tempchint)%256;
        }

        return trimTrailingZeros(tempresult);
    }
}
