/*
 * Prints receipts through the woyou printer AIDL service. The constructor starts and binds the
 * service, and both print methods return without printing until onServiceConnected sets service,
 * or after a disconnect. printLines prints the shop name centred as a header, then each line
 * decoded from GB2312 left-aligned, then the paper cut command. printRaw passes its bytes through
 * unchanged. Every print call shares one callback that ignores all results.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.telnono.smartpos.hsjapos.util.ShopConfig;

import java.io.UnsupportedEncodingException;
import java.util.List;

import woyou.aidlservice.jiuiv5.PrinterCallback;
import woyou.aidlservice.jiuiv5.WoyouService;

public class WoyouPrinter {
	private static WoyouPrinter instance;
	private WoyouService service;
	private Context context;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = WoyouService.WoyouServiceStub.asInterface(binder);
		}
	};
	PrinterCallback callback = new PrinterCallback.PrinterCallbackStub() {

		@Override
		public void onResult(boolean success) {

		}

		@Override
		public void onError(int code, String msg) {

		}

		@Override
		public void onMessage(String value) {

		}
	};

	/**
	 * getInstance reuses one instance, but the constructor is public, so each direct new makes
	 * another service binding.
	 */
	public static WoyouPrinter getInstance(Context context) {
		if (instance == null) {
			instance = new WoyouPrinter(context);
		}
		return instance;
	}

	public WoyouPrinter(Context context) {
		this.context = context;
		Intent intent = new Intent();
		intent.setPackage("woyou.aidlservice.jiuiv5");
		intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	public void printLines(List<byte[]> lines) {
		// The field is copied to a local so a disconnect during printing cannot turn it null
		// midway; a dead binder throws RemoteException instead, which is logged.
		WoyouService service = this.service;
		if (service == null) {
			return;
		}
		try {
			service.setFontSize(35F, callback);
			service.setAlignment(1, callback); // 居中
			// Only the shop name gets an added newline; list lines are printed exactly as decoded.
			service.printText(ShopConfig.shopName + '\n', callback);
			service.setFontSize(28F, callback);
			service.setAlignment(0, callback); // 居左
			String raw;
			for (int i = 0; i < lines.size(); i++) {
				try {
					// Bytes that are not valid GB2312 decode with replacement characters; an
					// unavailable charset skips that line.
					raw = new String(lines.get(i), "GB2312");
					service.printText(raw, callback);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// 切纸
			byte[] command = { 0x1d, 0x56, 66, 0x00 };
			service.sendRawData(command, callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void printRaw(byte[] buffer) {
		WoyouService service = this.service;
		if (service == null) {
			return;
		}
		try {
			service.sendRawData(buffer, callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
