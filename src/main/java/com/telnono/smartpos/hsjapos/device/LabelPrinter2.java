/*
 * Prints price and weight labels on the rk3288_box model. Each print draws text and a barcode onto
 * a LabelPrinter3 canvas, takes the result as a bitmap and sends that bitmap to the printer.
 * init() must run before either print method, because only init assigns printer. On any other
 * model every method does nothing.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ScaleBarcodeBuilder;

public class LabelPrinter2 {

	private static LabelPrinter2 instance;
	private Context context;
	private String deviceModel;

	private LabelPrinter3 printer;

	private LabelPrinter2(Context context) {
		deviceModel = DeviceUtil.getDeviceModel();
		this.context = context;
	}

	public static synchronized LabelPrinter2 getInstance(Context context) {
		if (instance == null) {
			instance = new LabelPrinter2(context);
		}
		return instance;
	}

	public void init() {
		if ("rk3288_box".equals(deviceModel)) {
			printer = AppHelper.getLabelPrinter();
		}

	}

	public void printPriceLabel(ProductBean item) {
		if ("rk3288_box".equals(deviceModel)) {
			// The height comes from the BarCodeW preference, 100 by default, and any value above
			// 140 is reset to 100. For example 160 prints at 100 while 120 stays 120; there is no
			// lower bound.
			int barcodeHeight = (int) PreferenceUtil.get(context, "BarCodeW", 100);
			if (barcodeHeight > 140) {
				barcodeHeight = 100;
			}
			// A null from ScaleBarcodeBuilder means no label is printed.
			String[] barcodeStrings = ScaleBarcodeBuilder.buildScaleBarcode(item, context);
			if (barcodeStrings == null) {
				return;
			}
			// The price label uses index 0 as the barcode and index 1 as the price text, and
			// refuses an array longer than two.
			if (barcodeStrings.length > 2) {
				return;
			}
			String barcode = barcodeStrings[0];
			printer.drawText(item.getProdName(), 0, 20, 40);
			printer.drawText("单价:" + item.getStdPrice(), 0, 70, 40);
			printer.drawText("价格:" + barcodeStrings[1], 0, 130, 40);
			printer.drawBarcode(barcode, 0, 140, barcodeHeight);
			// The bitmap is taken only after all drawing, so it holds every text row and the
			// barcode; initPrinter and setPrinterType(1) then run before printLabel.
			Bitmap bitmap = printer.getLabelBitmap();
			printer.initPrinter();
			printer.setPrinterType(1);
			printer.printLabel(bitmap, 0);

		}
	}

	public void printWeightLabel(ProductBean item) {
		if ("rk3288_box".equals(deviceModel)) {
			int barcodeHeight = (int) PreferenceUtil.get(context, "BarCodeW", 100);
			if (barcodeHeight > 140) {
				barcodeHeight = 100;
			}
			String[] barcodeStrings = ScaleBarcodeBuilder.buildWeightBarcode(item, context);
			if (barcodeStrings == null) {
				return;
			}
			// The weight label uses index 0 as the barcode and index 2 as the weight text; the
			// price printed comes from item.getItemTotal, not from the array.
			if (barcodeStrings.length > 3) {
				return;
			}
			String barcode = barcodeStrings[0];
			printer.drawText(item.getProdName() + "单价:" + item.getStdPrice(), 0, 20, 40);
			printer.drawText("重量:" + barcodeStrings[2] + "价格:" + item.getItemTotal(), 0, 70, 40);
			printer.drawBarcode(barcode, 0, 140, barcodeHeight);
			Bitmap bitmap = printer.getLabelBitmap();
			printer.initPrinter();
			printer.setPrinterType(1);
			printer.printLabel(bitmap, 0);

		}
	}

}
