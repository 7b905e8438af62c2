/*
 * Gathers device, SIM and network identifiers into public static fields when getDeviceInfo is
 * called, then logs them through showLog. Each lookup sits in its own try, so a failure such as a
 * missing permission is only logged, and that field keeps its earlier value, an empty string at
 * first. Once a non-empty imei has been stored, later calls refresh only the model and version
 * fields and return early.
 */
package com.dj.tools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DJ_SimResolve {
	public static Context mContext;
	
	public static String model = "";
	public static String simsNum = "";
	public static String phoneNum = "";
	public static String imei = "";
	public static String imsi = "";
	public static String macAddress = "";
	public static String spType = "";
	public static String sdk_version = "";//sdk版本号
	public static String release_version= "";//系统版本号
	public static String androidId="";
	public static String serialNum="";

	public static String oaid = "";

	public static String mobile_id = "";

	public static void getDeviceInfo(Context context) {
		DJ_Log.d("------->dj获取设备信息<--------");
		mContext = context;
		
		try {
			model = getPhoneModel();
		} catch (Exception e) {
			DJ_Log.e("getPhoneModel 获取异常:" + e.toString());
		}
		try {
			sdk_version = getVersionSDK();
		} catch (Exception e) {
			DJ_Log.e("getVersionSDK 获取异常:" + e.toString());
		}
		try {
			release_version = getVersionRelease();
		} catch (Exception e) {
			DJ_Log.e("getVersionRelease 获取异常:" + e.toString());
		}

		if (!TextUtils.isEmpty(imei))
			return;

		try {
			telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			simsNum = telMgr.getSimSerialNumber();
			imsi = telMgr.getSubscriberId();
		} catch (Exception e) {
			DJ_Log.e("simsNum 获取异常:" + e.toString());
		}

		try {
			// If getSubscriberId returned null, startsWith throws and the catch leaves spType
			// unchanged; an unmatched prefix also leaves it unchanged.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				spType = "中国移动";
			} else if (imsi.startsWith("46001")) {
				spType = "中国联通";
			} else if (imsi.startsWith("46003")) {
				spType = "中国电信";
			}
		} catch (Exception e) {
			DJ_Log.e("imsi 获取异常:" + e.toString());
		}
		
		try {
			imei = telMgr.getDeviceId();
		} catch (Exception e) {
			DJ_Log.e("imei 获取异常:" + e.toString());
			e.printStackTrace();
		}finally{
			// null becomes "", so imei is never null afterwards, and a failed lookup makes the
			// next call run all lookups again.
			if (imei == null || "".equals(imei)) {
				imei = "";
			}
		}

		try {
			phoneNum = telMgr.getLine1Number();
			if (phoneNum != null
					&& phoneNum.contains("+")) {
				// Whenever the number contains '+', its first three characters are dropped, e.g.
				// "+8612345678901" becomes "12345678901".
				phoneNum = phoneNum.substring(3, phoneNum.length());
			}
		} catch (Exception e) {
			DJ_Log.e("手机号 获取异常:" + e.toString());
			e.printStackTrace();
		}
		
		
		try {
			WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
			if(!TextUtils.isEmpty(macAddress)){
				// Separators are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; an
				// empty or null result turns into "no_macAddress" below.
				macAddress = macAddress.replaceAll(":", "");
			    macAddress = macAddress.replaceAll("-", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (macAddress == null || "".equals(macAddress)) {
				macAddress = "no_macAddress";
			}
		}

		try {
			androidId = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
			DJ_Log.w("--------------------------------------------------------------------------------------AndroidId:"+androidId);
		} catch (Exception e) {
			DJ_Log.e("getAndroidId获取异常:" + e.toString());
		}
		try {
			// Build.getSerial exists from API 26; older versions read the Build.SERIAL constant.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				serialNum = Build.getSerial();
			}else {
				serialNum = Build.SERIAL;
			}
		} catch (Exception e) {
			DJ_Log.e("Serial Number, SN获取异常:" + e.toString());
		}
		
		showLog();
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getVersionSDK() {
		return android.os.Build.VERSION.SDK;
	}

	public static String getVersionRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public static void showLog() {
		DJ_Log.d("model:" + model + "#simsNum:" + simsNum + "#phoneNum:"
				+ phoneNum + "#imei:" + imei + "#imsi:" + imsi + "#macAddress:"
				+ macAddress + "#spType:" + spType + "#sdk_version:"
				+ sdk_version + "#release_version:" + release_version+ "#androidId:" + androidId+ "#serialNum:" + serialNum+"#oaid:"+oaid);
	}

	
	/**
	 * Set only by getDeviceInfo, whose later lookups in the same call reuse it.
	 */
	private static TelephonyManager telMgr;
	
	/**
	 * Returns a fixed label without inspecting the device.
	 */
	public static String getSimulator() {
		return "模拟器";
	}
}
