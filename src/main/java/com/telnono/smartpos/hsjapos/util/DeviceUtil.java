package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

/**
 * The device model that picks the per-model code paths. It is read from the system property
 * MODEL_PROPERTY, so it can differ from Build.MODEL (set it with "adb shell setprop", or in a
 * Robolectric test with ShadowSystemProperties.override); when the property is unset, Build.MODEL
 * is used.
 */
public class DeviceUtil {
	public static final String MODEL_PROPERTY = "debug.hsjapos.model";

	public static String getModel() {
		String model = SystemProperties.get(MODEL_PROPERTY, "");
		return model.isEmpty() ? Build.MODEL : model;
	}

	public static String getDeviceModel() {
		return getModel();
	}

	public static String getDeviceType() {
		return getModel();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
