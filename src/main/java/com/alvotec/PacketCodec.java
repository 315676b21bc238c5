/*
 * Converts between a map of named fields and a hex-text packet made of tag, length and value
 * fields. encodePacket builds each field for each non-null entry through encodeField, which uses
 * getFieldCode for the tag and toGbkHex for the value. decodePacket reads a four-digit hex length,
 * skips a 24-character header, then walks the fields in turn. For each field, the first hex digit
 * of the tag, tested by isThousandsBitSet and isHundredsBitSet, picks a one- or two-byte length
 * and how the value is decoded; the tag is then mapped back to a name.
 */
package com.alvotec;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PacketCodec {
	// 编码数据包
	public static StringBuffer encodePacket(Map hashMap) throws UnsupportedEncodingException {
		StringBuffer packetBuffer = new StringBuffer();
		if (hashMap != null) {
			
			// Entries come out in the map's own iteration order, and entries with null values are
			// left out of the packet.
			for (Iterator iter = hashMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				if (entry.getValue() != null) {
					String encodeStr = encodeField(entry.getKey().toString(), entry.getValue().toString());
					packetBuffer.append(encodeStr);
				}
			}
		}
		return packetBuffer;
	}

	// 解码数据包
	public static Map decodePacket(String packetString) throws UnsupportedEncodingException {
		if (packetString == null) {
			return null;
		}

		Map hashMap = new HashMap();
		// 得到数据包长度信息
		String lengthStr = packetString.substring(0, 4);
		int packetLength = Integer.parseInt(lengthStr, 16);
		// For example, a header of "0014" is 20, giving 20*2-16+4 = 28. The substring below then
		// keeps the 4 characters from 24 to 28, and packetLength becomes 4.
		packetLength = packetLength * 2 - 16 + 4;

		packetString = packetString.substring(24, packetLength);
		packetLength = packetLength - 24;

		while (packetString.length() > 0) {
			// Both flags come from the first hex digit of the tag alone, so a tag of 0x45 sets the
			// hundreds flag and 0xBC sets the thousands flag.
			boolean bit = isHundredsBitSet(packetString.substring(0, 1));
			// 解析Tag用的2byte
			int iTag = Integer.parseInt(packetString.substring(0, 2), 16);
			// 解析Length用的2～4byte
			boolean bit1 = isThousandsBitSet(packetString.substring(0, 1));
			int iMsgLength;
			// A two-byte length sits in characters 2 to 6 and the value starts at 6; otherwise the
			// length sits in characters 2 to 4 and the value starts at 4.
			if (bit1) {
				iMsgLength = Integer.parseInt(packetString.substring(2, 6), 16);
			}
			else {
				iMsgLength = Integer.parseInt(packetString.substring(2, 4), 16);
			}

			// 解压位
			String strMsgValue;
			// Trace of a value "123F": its character codes give "31323346" through bytesToHex,
			// hexToBytes turns that back into "123F", and the trailing "F" is removed, leaving
			// "123".
			if (bit) {
				byte[] buffer;
				if (bit1) {
					buffer = packetString.substring(6, iMsgLength * 2 + 6).getBytes();
					strMsgValue = bytesToHex(buffer);
				}
				else {
					buffer = packetString.substring(4, iMsgLength * 2 + 4).getBytes();
					strMsgValue = bytesToHex(buffer);
				}
				strMsgValue = new String(hexToBytes(strMsgValue), "GB2312");
				if (strMsgValue.substring(strMsgValue.length() - 1, strMsgValue.length()).equals("F")) {
					strMsgValue = strMsgValue.substring(0, strMsgValue.length() - 1);
				}
			}
			else if (bit1) {
				strMsgValue = new String(hexToBytes(packetString.substring(6, iMsgLength * 2 + 6)), "GB2312");
			}

			else {
				strMsgValue = new String(hexToBytes(packetString.substring(4, iMsgLength * 2 + 4)), "GB2312");
			}

			// Drops the tag, length and value just read, and keeps packetLength equal to the
			// remaining length so that the next substring end matches it.
			if (bit1) {
				packetString = packetString.substring(iMsgLength * 2 + 6, packetLength);
				packetLength = packetLength - iMsgLength * 2 - 6;
			}
			else {
				packetString = packetString.substring(iMsgLength * 2 + 4, packetLength);
				packetLength = packetLength - iMsgLength * 2 - 4;
			}
			// 根据Tag存放结果
			if ((iTag == 0x00)) {
				hashMap.put("RETCODE", strMsgValue);
			}
			else if ((iTag == 0x01)) {
				hashMap.put("RETMSG", strMsgValue);
			}
			else if ((iTag == 0x02)) {
				hashMap.put("VERSION", strMsgValue);
			}
			else if ((iTag == 0x03)) {
				hashMap.put("TRCODE", strMsgValue);
			}
			else if ((iTag == 0x04)) {
				hashMap.put("SAASID", strMsgValue);
			}
			else if ((iTag == 0x05) || iTag == 0x45) {
				hashMap.put("NUMID", strMsgValue);
			}
			else if ((iTag == 0x06)) {
				hashMap.put("USERID", strMsgValue);
			}
			else if ((iTag == 0x07)) {
				hashMap.put("PAYMENTPLATFORM", strMsgValue);
			}
			else if ((iTag == 0x08)) {
				hashMap.put("SERVEICETYPE", strMsgValue);
			}
			else if ((iTag == 0x09) || iTag == 0x49) {
				hashMap.put("OUT_TRADE_NO", strMsgValue);
			}
			else if ((iTag == 0x0A)) {
				hashMap.put("SUBJECT", strMsgValue);
			}
			else if ((iTag == 0x0B)) {
				hashMap.put("PRODUCT_CODE", strMsgValue);
			}
			else if ((iTag == 0x0C)) {
				hashMap.put("TOTAL_FEE", strMsgValue);
			}
			else if ((iTag == 0x0D)) {
				hashMap.put("DYNAMIC_ID_TYPE", strMsgValue);
			}
			else if ((iTag == 0x0E)) {
				hashMap.put("DYNAMIC_ID", strMsgValue);
			}
			else if ((iTag == 0x0F)) {
				hashMap.put("OUT_REQUEST_NO", strMsgValue);
			}
			else if ((iTag == 0x10)) {
				hashMap.put("TRADE_NO", strMsgValue);
			}
			else if ((iTag == 0x11)) {
				hashMap.put("TRANSTIME", strMsgValue);
			}
			else if ((iTag == 0x12)) {
				hashMap.put("GOODSTAG", strMsgValue);
			}
			else if ((iTag == 0x14)) {
				hashMap.put("QR_CODE", strMsgValue);
			}
			else if ((iTag == 0x16)) {
				hashMap.put("ACT_TOTAL_FEE", strMsgValue);
			}
			else if ((iTag == 0x17)) {
				hashMap.put("OUT_DISCOUNT_FEE", strMsgValue);
			}
			else if ((iTag == 0x18)) {
				hashMap.put("OPERATOR_ID", strMsgValue);
			}
			else if ((iTag == 0x19)) {
				hashMap.put("COUPONS", strMsgValue);
			}
			else if ((iTag == 0x20)) {
				hashMap.put("PAYMENT_TYPE", strMsgValue);
			}
			else if ((iTag == 0x1B)) {
				hashMap.put("COUNT", strMsgValue);
			}
			else if ((iTag == 0x1C)) {
				hashMap.put("RETURN_TOTAL_FEE", strMsgValue);
			}
			else if ((iTag == 0x1D)) {
				hashMap.put("RETURN_COUNT", strMsgValue);
			}
			else if ((iTag == 0x1E)) {
				hashMap.put("CANCEL_COUNT", strMsgValue);
			}
			else if ((iTag == 0x3B)) {
				hashMap.put("SINGLE_PRODUCT", strMsgValue);
			}
			else if ((iTag == 0x3C) || iTag == 0xBC) {
				hashMap.put("F1", strMsgValue);
			}
			else if ((iTag == 0x3D)) {
				hashMap.put("F1B", strMsgValue);
			}
			else if ((iTag == 0x3E) ) {
				hashMap.put("F2", strMsgValue);
			}
			else if ((iTag == 0x3F) ) {
				hashMap.put("F2B", strMsgValue);
			}
		}
		return hashMap;
	}

	/**
	 * "B" is always true. Any other character is parsed as a decimal digit, written in binary and
	 * read back as decimal, so the thousands place is bit 3: "8" gives "1000", which is true, and
	 * "3" gives "11", which is false. Letters other than "B" make parseInt throw
	 * NumberFormatException.
	 */
	private static boolean isThousandsBitSet(String c) {
		if (c.equals("B")) {
			return true;
		}

		// 取二进制表示中的千位
		int iUnThousands = (Integer.parseInt(Integer.toBinaryString(Integer.parseInt(c)))) / 1000 % 10;

		// 等于1时返回true
		if (iUnThousands == 1) {
			return true;
		}

		// 等于0时返回false
		if (iUnThousands == 0) {
			return false;
		}

		return false;
	}

	/**
	 * Uses the same binary trick to test bit 2: "4" gives "100" and "5" gives "101", both true;
	 * "3" is false, and "B" is false.
	 */
	public static boolean isHundredsBitSet(String c) {
		if (c.equals("B")) {
			return false;
		}
		// 取二进制表示中的百位
		int iUnHundreds = (Integer.parseInt(Integer.toBinaryString(Integer.parseInt(c)))) / 100 % 10;

		// 等于1时返回true
		if (iUnHundreds == 1) {
			return true;
		}

		// 等于0时返回false
		if (iUnHundreds == 0) {
			return false;
		}

		return false;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Each nibble is appended as a decimal number, so a nibble above 9 becomes two
			// characters. For example, {0x31} gives "31", while {0x05} gives "05", which is cut to
			// "5" below.
			buffer.append((byte) ((bytes[i] & 0XF0) >>> 4));
			buffer.append((byte) (bytes[i] & 0XF));
		}

		// An empty array leaves the buffer empty, so substring throws
		// StringIndexOutOfBoundsException.
		String string = buffer.toString().substring(0, 1);
		if (string.equalsIgnoreCase("0")) {
			string = buffer.toString().substring(1);
		}
		else {
			string = buffer.toString();
		}
		return string;
	}

	// 得到字段的编码
	public static String getFieldCode(String fieldName, boolean hasLength) {
		// The table is rebuilt on every call. An unknown name returns null, and encodeField then
		// throws NullPointerException when it calls toString on that result.
		Map hashMap = new HashMap();
		hashMap.put("RETCODE", "00");
		hashMap.put("RETMSG", "01");
		hashMap.put("VERSION", "02");
		hashMap.put("TRCODE", "03");
		hashMap.put("SAASID", "04");
		hashMap.put("NUMID", "05");
		hashMap.put("USERID", "06");
		hashMap.put("PAYMENTPLATFORM", "07");
		hashMap.put("SERVEICETYPE", "08");
		hashMap.put("OUT_TRADE_NO", "09");
		hashMap.put("SUBJECT", "0A");
		hashMap.put("PRODUCT_CODE", "0B");
		hashMap.put("TOTAL_FEE", "0C");
		hashMap.put("DYNAMIC_ID_TYPE", "0D");
		hashMap.put("DYNAMIC_ID", "0E");
		hashMap.put("OUT_REQUEST_NO", "0F");
		hashMap.put("TRADE_NO", "10");
		hashMap.put("TRANSTIME", "11");
		hashMap.put("GOODSTAG", "12");
		hashMap.put("F1", "3C");
		// "BC" has a leading "B", which tells decodePacket to read a two-byte length; it still
		// maps back to "F1".
		if (hasLength && fieldName.equals("F1")) {
			hashMap.put("F1", "BC");
		}
		hashMap.put("F1B", "3D");
		hashMap.put("F2", "3E");
		hashMap.put("F2B", "3F");
		hashMap.put("OPERATOR_ID", "18");
		hashMap.put("OUT_DISCOUNT_FEE", "17");
		hashMap.put("COUPONS", "19");
		hashMap.put("COUNT", "21");
		hashMap.put("RETURN_TOTAL_FEE", "22");
		hashMap.put("RETURN_COUNT", "23");
		hashMap.put("CANCEL_COUNT", "24");
		hashMap.put("ACT_TOTAL_FEE", "16");
		hashMap.put("PAYMENT_TYPE", "20");
		hashMap.put("SINGLE_PRODUCT", "3B");
		return (String) hashMap.get(fieldName);
	}

	// 将字段编码
	public static String encodeField(String key, String value) throws UnsupportedEncodingException {
		String hexString = toGbkHex(value);
		String fieldLength = "";

		if ((hexString.length() / 2) < 10) {
			fieldLength = fieldLength + Integer.toHexString(hexString.length() / 2);
		}
		else {
			fieldLength = fieldLength + Integer.toHexString(hexString.length() / 2);
		}

		// True when the byte count needs more than two hex digits, that is, above 255. For
		// example, 300 bytes gives "12c", which is padded below to "012c".
		boolean hasFieldLength = (fieldLength.length() > 2) ? true : false;

		if (fieldLength.length() % 2 == 1) {
			fieldLength = "0" + fieldLength;
		}

		return getFieldCode(key, hasFieldLength).toString() + fieldLength + hexString;
	}

	/**
	 * 将指定字符串src，以每两个字符分割转换为16进制形式 如："2B44EFD9" --> byte[]{0x2B, 0x44, 0xEF,
	 * 0xD9}
	 * 
	 * @param strSrc
	 * @return 转换后的byte数组
	 */
	public static byte[] hexToBytes(String strSrc) {
		// Reads the string two characters at a time, in base 16. An odd-length string makes new
		// String throw at the last character.
		byte[] bytes = strSrc.getBytes();
		int nSrcLength = bytes.length;
		byte[] byteD = new byte[nSrcLength / 2];
		for (int i = 0; i < nSrcLength; i += 2) {

			String strTmp = new String(bytes, i, 2);

			byteD[(i / 2)] = ((byte) Integer.parseInt(strTmp, 16));
		}

		return byteD;
	}

	/**
	 * Each GBK byte becomes two uppercase hex digits; for example, "A" becomes "41".
	 */
	public static String toGbkHex(String args) throws UnsupportedEncodingException {
		final char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer outBuf = new StringBuffer("");
		byte[] bb = args.getBytes("GBK");
		for (int i = 0; i < bb.length; i++) {
			outBuf.append(HEX_CHAR[(bb[i] & 0xf0) >> 4]);
			outBuf.append(HEX_CHAR[(bb[i] & 0x0f)]);
		}
		return outBuf.toString();
	}
}
