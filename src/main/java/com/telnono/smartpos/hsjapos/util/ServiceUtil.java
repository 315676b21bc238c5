/*
 * Reports whether a service with the given class name is currently running, by scanning
 * ActivityManager's list of running services.
 */
package com.telnono.smartpos.hsjapos.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

	/**
	 * True if a running service's class name equals className.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the list is not cut short.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Exact match on the fully qualified class name; className must not be null, since
			// equals is called on it.
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
