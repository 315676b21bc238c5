/*
 * Computes an 8-byte checksum by XOR-ing the data in 8-byte blocks, with the last block padded
 * with zeros. It also provides helpers for XOR-ing bytes and byte arrays and for printing
 * uppercase hex.
 */
package com.alvotec;

public class XorChecksum {
	// 两个byte数组异或
	public static byte[] xorBlocks(final byte[] aByteArray, final byte[] bByteArray) {

		final int length = aByteArray.length;
		// Arrays of different lengths give null instead of a result.
		if (length != bByteArray.length) {
			return null;
		}

		byte[] xorValue = new byte[length];
		for (int i = 0; i < length; i++) {
			xorValue[i] = xorByte(aByteArray[i], bByteArray[i]);
		}

		return xorValue;
	}
	
	// 异或byte
    public static byte xorByte(final byte a, final byte b) {
        return (byte) ((a & 0xFF) ^ (b & 0xFF));
    }
    
	// 对数据进行分组异或获得校验信息
	public static byte[] checksum(byte[] aDataByte) {
		// 分块并处理XOR
		int dwLength = aDataByte.length;
		// 数据不是8个byte对齐处理
		if (dwLength % 8 != 0) {
			int dwBlocks = dwLength % 8;
			// Rounds the length up to a multiple of 8, so 13 becomes 16. Math.max below turns
			// empty input into one block of 8 zero bytes.
			dwLength += (8 - dwBlocks);
		}

		byte[] bData = new byte[Math.max(dwLength, 8)];
		System.arraycopy(aDataByte, 0, bData, 0, aDataByte.length);

		byte[] checksumBuffer = new byte[8];
		byte[] xorBuffer = new byte[8];

		// 第一块8个byte
		System.arraycopy(bData, 0, checksumBuffer, 0, 8);
		int dwCopy = 8;
		// 处理后续的块
		for (int dwCount = 1; dwCount < bData.length / 8; dwCount++) {
			System.arraycopy(bData, dwCopy, xorBuffer, 0, 8);
			checksumBuffer = xorBlocks(checksumBuffer, xorBuffer);
			dwCopy += 8;
		}
		byte[] crc = new byte[8];
		System.arraycopy(checksumBuffer, 0, crc, 0, 8);

		return crc;
	}
	
	// 将二进制转换为16进制字符串
	public static String toHexString(byte[] binaryData) {
		String strHexString = "";
		for (int i = 0; i < binaryData.length; i++) {
			String strHex = Integer.toHexString(binaryData[i] & 0xFF);
			if (strHex.length() == 1) {
				strHex = '0' + strHex;
			}
			// Each byte gives two digits; for example, {0x0A, 0xFF} becomes "0AFF".
			strHexString = strHexString + strHex.toUpperCase();
		}
		return strHexString;
	}
}
