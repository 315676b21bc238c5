package com.galvabex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * CODE_128 writer used by label_render. zxing's Code128Writer already chooses the code sets, so
 * this hands the work to it (it is final, so it is wrapped rather than extended).
 */
public final class Code128ABCWriter {

	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
		return new Code128Writer().encode(contents, format, width, height);
	}
}
