/*
 * Tests DJ_SimResolve's device snapshot: its static fields filled from telephony, Wi-Fi and Build,
 * the operator chosen by IMSI prefix, the early stop once an IMEI is stored, the phone and MAC
 * cleanup, and the mobile-number check. Every test clears those fields first, since they outlive a
 * call.
 */
package com.dj.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.almevel.hjtx.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DJ_SimResolveTest {
	private Application app;
	private ShadowTelephonyManager phone;

	@Before
	public void clearDevice() {
		app = RuntimeEnvironment.getApplication();
		// Granted so that the telephony reads are allowed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// Reset because getDeviceInfo keeps its results in static fields, and a stored IMEI makes
		// it skip most of its reads.
		DJ_SimResolve.imei = "";
		DJ_SimResolve.imsi = "";
		DJ_SimResolve.spType = "";
		DJ_SimResolve.macAddress = "";
		DJ_SimResolve.model = "";
	}

	private void wifiMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void appInitFillsAndLogsTheDevice() throws Exception {
		phone.setSubscriberId("460011234567890");
		phone.setDeviceId("860000000000001");
		// With the leading plus, three characters are dropped: +8613012345678 becomes 13012345678.
		phone.setLine1Number("+8613012345678");
		// Both colons and hyphens are removed: aa:bb:cc-dd:ee:ff becomes aabbccddeeff.
		wifiMac("aa:bb:cc-dd:ee:ff");
		// Launching runs DJ's appInit, which calls getDeviceInfo with the activity.
		AppLauncher.start();

		assertEquals(Build.MODEL, DJ_SimResolve.model);
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), DJ_SimResolve.sdk_version);
		assertEquals(Build.VERSION.RELEASE, DJ_SimResolve.release_version);
		assertEquals("中国联通", DJ_SimResolve.spType);
		assertEquals("860000000000001", DJ_SimResolve.imei);
		assertEquals("13012345678", DJ_SimResolve.phoneNum);
		assertEquals("aabbccddeeff", DJ_SimResolve.macAddress);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DJ_Log")) {
			// The log line starts with model: and separates its fields with #, imei among them.
			logged |= item.msg.startsWith("model:" + Build.MODEL + "#") && item.msg.contains("#imei:860000000000001#");
		}
		assertTrue(logged);
	}

	private String operatorOf(String imsi) {
		// Clearing imei each time lets getDeviceInfo read the IMSI again.
		DJ_SimResolve.imei = "";
		phone.setSubscriberId(imsi);
		DJ_SimResolve.getDeviceInfo(app);
		return DJ_SimResolve.spType;
	}

	@Test
	public void operatorComesFromTheImsiPrefixAndAnUnknownOneKeepsTheLast() {
		// Prefixes 46000 and 46002 give one operator and 46003 another; an unknown prefix, or no
		// IMSI at all, leaves the previous answer.
		assertEquals("中国移动", operatorOf("460001"));
		assertEquals("中国电信", operatorOf("460031"));
		assertEquals("中国移动", operatorOf("460021"));
		assertEquals("中国移动", operatorOf("310260"));
		assertEquals("中国移动", operatorOf(null));
	}

	@Test
	public void noImeiIsEmptyAndAStoredImeiStopsAllButModelAndVersions() {
		phone.setDeviceId(null);
		// A null device id is stored as an empty imei.
		DJ_SimResolve.getDeviceInfo(app);
		assertEquals("", DJ_SimResolve.imei);

		phone.setDeviceId("860000000000002");
		phone.setSubscriberId("460031");
		DJ_SimResolve.getDeviceInfo(app);
		phone.setSubscriberId("460011");
		DJ_SimResolve.model = "";
		// The IMEI stored by the call before stops the IMSI and operator from being read again,
		// while model is still filled.
		DJ_SimResolve.getDeviceInfo(app);
		assertEquals("460031", DJ_SimResolve.imsi);
		assertEquals("中国电信", DJ_SimResolve.spType);
		assertEquals(Build.MODEL, DJ_SimResolve.model);
	}

	@Test
	public void phoneNumberLosesThreeCharactersOnlyWithAPlus() {
		phone.setLine1Number("13012345678");
		DJ_SimResolve.getDeviceInfo(app);
		// Without a plus, the number is kept whole.
		assertEquals("13012345678", DJ_SimResolve.phoneNum);
	}

	@Test
	public void missingMacIsNamedSo() {
		wifiMac(null);
		DJ_SimResolve.getDeviceInfo(app);
		// A null MAC is stored as the text no_macAddress.
		assertEquals("no_macAddress", DJ_SimResolve.macAddress);
	}

	@Test
	public void mobileNumbersFollowTheirPrefixes() {
		// Accepted prefixes here are 130, 159, 180 and 185; 154 and 181 are refused, ten digits
		// are too short, and null throws.
		assertTrue(DJ_SimResolve.isMobileNO("13012345678"));
		assertTrue(DJ_SimResolve.isMobileNO("15912345678"));
		assertTrue(DJ_SimResolve.isMobileNO("18012345678"));
		assertTrue(DJ_SimResolve.isMobileNO("18512345678"));
		assertFalse(DJ_SimResolve.isMobileNO("15412345678"));
		assertFalse(DJ_SimResolve.isMobileNO("18112345678"));
		assertFalse(DJ_SimResolve.isMobileNO("1301234567"));
		assertThrows(NullPointerException.class, () -> DJ_SimResolve.isMobileNO(null));
	}
}
