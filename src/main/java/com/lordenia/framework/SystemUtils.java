/*
 * Static lookups of the OS release, a device id, the first IPv4 address and the app version name.
 * The last three catch every exception and return an empty string instead of throwing.
 */
package com.lordenia.framework;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtils {

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getIMEI(Context context) {
		try {
			// getDeviceId can give null or throw, e.g. SecurityException without phone-state
			// permission; both cases become "".
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					// Four address bytes means IPv4, so IPv6 addresses are skipped; the first
					// match in enumeration order wins.
					if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
