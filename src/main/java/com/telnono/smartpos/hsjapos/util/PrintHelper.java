/*
 * Builds a full receipt around the caller's byte chunks and sends it to the printer used on this
 * device, and also opens the cash drawer. printReceipt reads the print mode and printer model from
 * preferences and has buildReceipt add the header lines, shop name, settings, time, body and
 * footer from the database. It then takes exactly one output path by print mode and device type: a
 * printer manager, a vendor text SDK, a USB printer, a serial port, or the built-in Printer
 * stream. Static fields carry state between calls, and the USB printer, once created by initUsb,
 * is reused, with usbReceiver opening it once permission is granted.
 */
package com.telnono.smartpos.hsjapos.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.posin.device.CashDrawer;
import com.posin.device.Printer;
import com.printer.command.EscCommand;
import com.printer.usb.UsbPrinter;
import com.sdk.printer.api.TextPrinter;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.base.BaseApplication;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.TShopItemBean;
import com.telnono.smartpos.hsjapos.device.WeightScale2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 小票打印
 */
public class PrintHelper {
	/**
	 * Updated only when buildReceipt finds the shop row, so the previous receipt's name is kept
	 * otherwise, and it stays null until a row is first found.
	 */
	private static String shopName;
	/**
	 * Created lazily by initUsb and kept for the life of the process; usbReceiver opens this same
	 * instance.
	 */
	private static UsbPrinter usbPrinter;
	private static SerialPort serialPort;
	/**
	 * Written by printReceipt and read by buildReceipt's branch tests, where 1024 separates two
	 * branches for the same model.
	 */
	private static int printerModel;
	/**
	 * Rebuilt from empty each time a title is centred.
	 */
	private static String padding;
	/**
	 * Set only by printReceipt before buildReceipt runs; buildReceipt reads it, while openDrawer
	 * uses its own local copy.
	 */
	private static String printMode;
	/**
	 * Paper width in characters as text; it is parsed with Integer.valueOf when the shop name is
	 * centred.
	 */
	private static String paperWidth;

	public static void printReceipt(Context context, List<byte[]> data, String flag) {
		String deviceType = DeviceUtil.getDeviceType();
		// PreferenceUtil.get returns 0 when the key is missing, so the unboxing cast does not fail
		// on a fresh install.
		printerModel = (int) PreferenceUtil.get(context,
				"", 0);
		printMode = (String) PreferenceUtil.get(context,"",
				"");
		// The receipt is built once before the branch choice, so every output path prints the same
		// list.
		List<byte[]> print2 = buildReceipt(data, context, flag);
		if ("".equals(printMode)) {
			// Each chunk is decoded and sent as its own text call; the early return below skips
			// the final clear.
			for (int i = 0; i < print2.size(); i++) {
				try {
					BaseApplication.getGpPrinterManager().printText(
							new String(print2.get(i), ""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return;
		} else if ("".equals(deviceType) || "".equals(deviceType)) {
			AppHelper.getWoyouPrinter().printLines(print2);
		} else if ("".equals(deviceType)) {
			// The printer is created only on first use, then the whole text goes out as one
			// command followed by a feed and a cut.
			if (usbPrinter == null) {
				initUsb(context);
			}
			// These printers take text, so the chunks are joined into one string; a chunk that
			// cannot be decoded is logged and left out.
			String print = "";
			for (int i = 0; i < print2.size(); i++) {
				try {
					print += new String(print2.get(i), "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			usbPrinter.print(EscCommand.text(print, 0));
			usbPrinter.print(EscCommand.feed(1));
			usbPrinter.print(EscCommand.cut());
		} else if ("".equals(deviceType)) {
			String print = "";
			for (int i = 0; i < print2.size(); i++) {
				try {
					print += new String(print2.get(i), "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			TextPrinter.addText(print);
			TextPrinter.print();
		} else if (("".equals(deviceType) && printerModel != 1024)
				|| "".equals(deviceType)) {
			try {
				// The same serial write is used for two device types, which differ only in baud
				// rate (38400 or 9600).
				if ("".equals(deviceType)) {
					serialPort = new SerialPort(new File(
							""), 38400, 0);
				} else {
					serialPort = new SerialPort(new File(
							""), 9600, 0);
				}
				if (serialPort == null) {
					AppHelper.showToast("");
					return;
				} else {
					OutputStream os = serialPort.getOutputStream();
					if (os == null) {
						AppHelper.showToast("");
						return;
					} else {
						for (int i = 0; i < print2.size(); i++) {
							os.write(print2.get(i));
						}
						print2.add(new byte[] {});
						os.flush();
						// The stream and port are closed after each receipt, so every call opens
						// the port anew.
						os.close();
						if (serialPort != null)
							serialPort.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if ("".equals(deviceType)) {
			// Same serial path at 9600 baud, without the printer model test.
			try {
				serialPort = new SerialPort(new File(
						""), 9600, 0);
				OutputStream os = serialPort.getOutputStream();
				if (os == null) {
					AppHelper.showToast("");
					return;
				} else {
					for (int i = 0; i < print2.size(); i++) {
						os.write(print2.get(i));
					}
					os.flush();
					os.close();
					if (serialPort != null)
						serialPort.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (!("".equals(deviceType) || "".equals(deviceType)
				|| "".equals(deviceType) || ("".equals(deviceType) && printerModel == 1024)
				|| "".equals(deviceType) || ""
				.equals(deviceType))) {
			// Both inner printers take one joined string; the second sets alignment and text size
			// first and returns after commit, so it skips the clear.
			if("".equals(deviceType)) {
				String print = "";
				for (int i = 0; i < print2.size(); i++) {
					try {
				        print += new String(print2.get(i),"");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				AppHelper.getTextPrinter().printText(print,30,2);
				AppHelper.getTextPrinter().endPrint();
			} else if("".equals(deviceType)) {
				String print = "";
				AppHelper.getInnerPrinter().setAlignment(0, 1);
				AppHelper.getInnerPrinter().setTextSize(0, 3);
				for (int i = 0; i < print2.size(); i++) {
					try {
				        print += new String(print2.get(i),"");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				AppHelper.getInnerPrinter().printText(print);
				AppHelper.getInnerPrinter().commit();
				return;
			}
		} else {
			// Fallback for any device type not matched above: raw bytes go to the built-in Printer
			// stream.
			Printer printer = null;
			try {
				printer = Printer.newInstance();
				OutputStream os = printer.getOutputStream();
				// The FS ! sequence (0x1C 0x21 n) is written before the body so the character mode
				// covers every line.
				os.write(0x1C);
				os.write(0x21); 
				os.write(4); // 双倍字宽
				for (int i = 0; i < print2.size(); i++) {
					os.write(print2.get(i));
				}

				os.close();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (printer != null)
					printer.close();
			}
		}

		// Empties the list built for this call; paths that returned earlier leave it uncleared.
		if (print2 != null) {
			try {
				print2.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 对传入的字节集合做处理,拼接成可打印的完整数据集
	 * 
	 * @param receipt
	 *            集合
	 */
	@SuppressWarnings("unchecked")
	private static List<byte[]> buildReceipt(List<byte[]> receipt,
			Context ctx, String flag) {
		// The model is read from Build.MODEL here, while printReceipt chooses its path from
		// DeviceUtil.getDeviceType().
		String deviceModel = Build.MODEL.toString().trim();
		List<byte[]> temp = new ArrayList<byte[]>();
		// The timestamp is taken once, in the default locale format, before any database work.
		String templs = new java.util.Date().toLocaleString();
		try {
			// The option value gives the number of blank lines at the top, e.g. "3" adds three
			// "\n" chunks; a value that is not a number throws, and the empty catch below also
			// skips the shop lookup.
			PosOptBean title1 = DbHelper
					.getDb(ctx)
					.findFirst(
							Selector.from(PosOptBean.class).where(
									"", "", ""));
			if (title1 != null) {
				String optValue = title1.getOptValue();
				if (!TextUtils.isEmpty(optValue)) {
					for (Integer j = 0; j < Integer.valueOf(optValue); j++) {
						byte[] Contents = "\n".getBytes("");
						temp.add(Contents);
					}
				}
			}
			// The shop row is found by the id held in preferences; paperWidth is only refreshed
			// when that row exists.
			TShopItemBean shopItemBean = DbHelper.getDb(ctx).findFirst(
					Selector.from(TShopItemBean.class).where("", "",
							PreferenceUtil.get(ctx, "", "")));
			if (shopItemBean != null) {
				shopName = shopItemBean.getShopName();
				
				KGtoptBean ttfGtopt = DbHelper
						.getDb(ctx)
						.findFirst(
								Selector.from(KGtoptBean.class).where("", "",
										""));
				if (ttfGtopt != null) {
					paperWidth = ttfGtopt.getOptValue();
				} else {
					paperWidth = "";
				}
			}
		} catch (Exception e) {
		}
		// Enlarged, centred title, then style, size and alignment are reset so the body prints at
		// normal size.
		if ("".equals(deviceModel)) {
			try {
				temp.add(EscCommand.align(1));
				temp.add(EscCommand.fontStyle(1, 1, 0, 0));
				temp.add(EscCommand.fontSize(1, 1));
				temp.add((shopName + "\n").getBytes(""));
				temp.add(EscCommand.fontStyle(0, 
						0, 0, 0));
				temp.add(EscCommand.fontSize(0, 0));
				temp.add(EscCommand.align(0));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if ("".equals(deviceModel)) {
			// This path prints the title at once through TextPrinter rather than adding it to
			// temp, so it comes out before the rest of the receipt.
			TextPrinter.setFormat(5, 58);
			try {
				byte[] title = shopName.getBytes("");
				padding = "";
				// Centring works on the encoded byte length: width 32 and a 12-byte name give
				// (32-12)/2 = 10 spaces, and a name wider than the paper gives no padding.
				for (int i = 0; i < (Integer.valueOf(paperWidth.trim()) - title.length) / 2; i++) {
					padding += " ";
				}
				TextPrinter.addText(padding + shopName + "\n");
				TextPrinter.print();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			TextPrinter.setFormat(0, 0);
		} else if ("".equals(printMode)) {
			try {
				byte[] title = shopName.getBytes("");
				padding = "";
				for (int i = 0; i < (Integer.valueOf(paperWidth.trim()) - title.length) / 2; i++) {
					padding += " ";
				}
				temp.add((padding + shopName + "\n").getBytes(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			try {
				byte[] title = shopName.getBytes("");
				padding = "";

				for (int i = 0; i < (Integer.valueOf(paperWidth.trim()) - title.length) / 2; i++) {
					padding += " ";
				}

				temp.add((padding + shopName + "\n").getBytes(""));
				temp.add(new byte[] {});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Header text uses a count row, then one row per index from 1 to the count, each with its
		// first three characters dropped; a value shorter than three characters throws, and the
		// catch at the end stops the build there.
		try {
			PosOptBean title = DbHelper
					.getDb(ctx)
					.findFirst(
							Selector.from(PosOptBean.class).where(
									"", "", ""));
			if (title != null) {
				String emptyNum = title.getOptValue();
				if (!TextUtils.isEmpty(emptyNum)) {
					for (int j = 1; j <= Integer.valueOf(emptyNum); j++) {
						PosOptBean title3 = DbHelper
								.getDb(ctx)
								.findFirst(
										Selector.from(PosOptBean.class)
												.where("",
														"",
														""
																+ j));
						if (title3 != null) {
							String optValue2 = title3.getOptValue();
							byte[] Title3 = (optValue2.substring(3,
									optValue2.length()) + "\n").getBytes("");
							temp.add(Title3);
						}
					}
				}
			}
			// A blank line comes before the settings; a setting missing from preferences prints as
			// "0000".
			byte[] Empty = "\n".getBytes("");
			temp.add(Empty);
			byte[] firstSetting = ("" + PreferenceUtil.get(ctx,
					"", "0000") + "\n").getBytes("");
			temp.add(firstSetting);
			// 时间
			byte[] Time = (templs + "\n").getBytes("");
			temp.add(Time);
			byte[] secondSetting = ("" + PreferenceUtil.get(ctx,
					"", "0000") + "").getBytes("");
			temp.add(secondSetting);
			byte[] thirdSetting = ("" + PreferenceUtil.get(
					ctx, "", "0000") + "\n").getBytes("");
			temp.add(thirdSetting);
			// For other flag values, a new number is generated only after the settings have been
			// copied into this receipt.
			if(!"".equals(flag)){
				LoginActivity.generateLsNo(ctx);
			}
			// The chunk placed before the body depends on print mode, then on device model and
			// printer model.
			if ("".equals(printMode)) {
				temp.add("".getBytes(""));
			} else if (("".equals(deviceModel) && printerModel != 1024)
					|| "".equals(deviceModel) || "".equals(deviceModel)
					|| "".equals(deviceModel) || "".equals(deviceModel) || ""
					.equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if ("".equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if ("".equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if (!"".equals(deviceModel) && !""
					.equals(deviceModel)) {
				if ("".equals(deviceModel)) {
					temp.add("".getBytes(""));
				} else {
					temp.add("".getBytes(""));
				}
			} else {
				temp.add("".getBytes(""));
			}
			// 内容
			
			temp.addAll(receipt);
			// After the body, a newline and a chunk chosen the same way close the content section.
			byte[] End = "\n".getBytes("");
			temp.add(End);
			if ("".equals(printMode)) {
				temp.add("".getBytes(""));
			} else if (("".equals(deviceModel) && printerModel != 1024)
					|| "".equals(deviceModel) || "".equals(deviceModel)
					|| "".equals(deviceModel) || "".equals(deviceModel) || ""
					.equals(deviceModel) || "".equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if ("".equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if ("".equals(deviceModel)) {
				temp.add("".getBytes(""));
			} else if (!"".equals(deviceModel) && !""
					.equals(deviceModel)) {
				if ("".equals(deviceModel)) {
					temp.add("".getBytes(""));
				} else {
					temp.add("".getBytes(""));
				}
			} else {
				temp.add("".getBytes(""));
			}

			// Footer text uses the same scheme as the header: a count row, then indexed rows with
			// the first three characters dropped.
			PosOptBean title2 = DbHelper.getDb(ctx).findFirst(
					Selector.from(PosOptBean.class).where("", "",
							""));
			if (title2 != null) {
				String optValue1 = title2.getOptValue();
				if (!TextUtils.isEmpty(optValue1)) {
					for (int i = 1; i <= Integer.valueOf(optValue1); i++) {
						PosOptBean title4 = DbHelper
								.getDb(ctx)
								.findFirst(
										Selector.from(PosOptBean.class)
												.where("",
														"",
														""
																+ i));
						if (title4 != null) {
							String optValue2 = title4.getOptValue();
							byte[] Title4 = (optValue2.substring(3,
									optValue2.length()) + "\n").getBytes("");
							temp.add(Title4);
						}
					}
				}
			}
			// Trailing blank lines are counted like the leading ones.
			PosOptBean tailTitle = DbHelper.getDb(ctx).findFirst(
					Selector.from(PosOptBean.class).where("", "",
							""));
			if (tailTitle != null) {
				String optValue1 = tailTitle.getOptValue();
				if (!TextUtils.isEmpty(optValue1)) {
					for (Integer i = 0; i < Integer.valueOf(optValue1); i++) {
						byte[] End1 = "\n".getBytes("");
						temp.add(End1);
					}
				}
			}
			if (!"".equals(deviceModel)
					&& !"".equals(deviceModel) 
					&& ""
							.equals(deviceModel)) {
				temp.add(new byte[] {});
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Chooses the drawer method from the print mode, then from the device model, matching the
	 * printer paths in printReceipt.
	 */
	public static void openDrawer(Context context) {
		String printMode = (String) PreferenceUtil.get(context,
				"", "");
		if ("".equals(printMode)) {
			BaseApplication.getGpPrinterManager().openDrawer();
		} else {
			String deviceType = Build.MODEL
					.toString();
			if ("".equals(deviceType.trim())
					|| "".equals(deviceType.trim())) {
				AppHelper.getWoyouPrinter().printRaw(new byte[] {});
			} else if ("".equals(deviceType.trim())) {
				// Uses the USB printer, which initUsb creates or reuses.
				writeUsb(context);
			} else if ("".equals(deviceType.trim())) {
				try {
					// A separate port is opened and closed just for the drawer bytes.
					SerialPort serialPort = new SerialPort(new File(
							""), 9600, 0);
					OutputStream os = serialPort.getOutputStream();
					byte[] to = new byte[] {}; // 发送信息
					os.write(to);
					os.flush();
					os.close();
					serialPort.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if ("".equals(deviceType.trim())) {
				// On this model, the drawer is driven through the weighing scale device.
				WeightScale2.getInstance(context).openCashbox();
			} else {
				// Devices that match no model above use the built-in CashDrawer; failures are only
				// logged.
				try {
					CashDrawer.newInstance().kickOutPin2(100);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sends the ESC/POS open-drawer command over USB; a write failure shows a toast instead of
	 * throwing.
	 */
	private static void writeUsb(Context ctx) {
		initUsb(ctx);
		byte[] data = EscCommand.openCashDrawer();
		if (data != null) {

			try {
				usbPrinter.write(data, data.length);
			} catch (Exception e) {
				AppHelper.showToast("");
			}
		}
	}

	/**
	 * Creates the USB printer once, then tries to open it; if opening fails, it asks for
	 * permission, and usbReceiver completes the open when permission is granted.
	 */
	private static void initUsb(Context context) {
		if (usbPrinter == null) {
			usbPrinter = new UsbPrinter(
					(UsbManager) context
							.getSystemService(Context.USB_SERVICE), context);
		}

		PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				ACTION_USB_PERMISSION), 0);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		// The receiver is registered for the permission action before permission is requested, so
		// the reply is not missed.
		context.registerReceiver(usbReceiver, filter);
		filter.addAction("");
		filter.addAction("");
		// Exceptions from open or from the request are ignored, so usbPrinter may still be
		// unusable when printReceipt prints.
		try {
			if (!usbPrinter.open())
				usbPrinter.requestPermission(mPermissionIntent);
		} catch (Exception e) {

		}

	}

	private static final String ACTION_USB_PERMISSION = "";

	/**
	 * Reacts only to the permission action, and opens the printer only when permission was granted
	 * and a device is attached.
	 */
	private static BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				// Locking on the receiver serialises overlapping permission replies.
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent
							.getParcelableExtra("");

					if (intent.getBooleanExtra("", false)) {
						if (device != null) {
							usbPrinter.open();
						}
					}
				}
			}
		}
	};
}
