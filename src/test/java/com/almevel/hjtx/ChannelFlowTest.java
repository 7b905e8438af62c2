/*
 * Drives GameActivity's static entry points the way the Unity scripts call them, and checks both
 * ends. What reaches DJ_GameProxy is read back from its role map or its log, and what comes back
 * to Unity is read from the Unity log through the Unity helper. Each test starts from a freshly
 * launched game.
 */
package com.almevel.hjtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.dj.tools.manager.DJ_GameProxy;
import com.zalnevex.open.support.PYWPlatform;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Unity's calls through GameActivity, PYWPlatform and QKChannel to the DJ SDK, and back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFlowTest {
	/**
	 * Price is a string here but must appear as the number 600 in the expected appExtInfo; zoneid
	 * and channel are numbers already.
	 */
	private static final String ORDER = "{\"productName\":\"60 gems\",\"price\":\"600\",\"productId\":\"p60\","
			+ "\"orderId\":\"o-1\",\"roleName\":\"hero\",\"roleId\":\"8\",\"zoneid\":18,\"zonename\":\"s18\","
			+ "\"channel\":3,\"url\":\"u\"}";

	private GameActivity game;

	@Before
	public void start() throws Exception {
		game = AppLauncher.start().get();
	}

	@Test
	public void eachLoginSendsItsUserToUnity() throws Exception {
		GameActivity.onLogin("");
		GameActivity.onLogin("");

		List<JSONObject> logins = Unity.messages("loginCallBack");
		assertEquals(2, logins.size());
		// Each login must produce a new user, not reuse the first.
		assertNotEquals(logins.get(0).getString("userId"), logins.get(1).getString("userId"));
		// The token field is itself JSON text that holds the token and the check URL.
		JSONObject token = new JSONObject(logins.get(1).getString("token"));
		assertFalse(token.getString("token").isEmpty());
		assertEquals("http://localhost/dj/checkToken", token.getString("CheckTokenUrl"));
		assertEquals(logins.get(1).getString("userId"), PYWPlatform.getCurrentUser().getUserId());
	}

	@Test
	public void roleUpdateReachesDjAsTheChannelsRoleMap() {
		GameActivity.onUpdateRole("{\"roleId\":\"8\",\"roleName\":\"n8\",\"level\":9,\"zoneid\":18,"
				+ "\"zonename\":\"z18\",\"createTime\":1521178763519}");
		Map<String, String> role = DJ_GameProxy.getInstance().getRoleData();
		assertEquals("8", role.get("RoleId"));
		assertEquals("n8", role.get("RoleName"));
		assertEquals("9", role.get("RoleLevel"));
		// Level 9 gives type 2, against type 1 for level 1 below.
		assertEquals("2", role.get("TypeId"));
		assertEquals("18", role.get("ZoneId"));
		assertEquals("z18", role.get("ZoneName"));
		assertEquals("1521178763519", role.get("CreateTime"));

		// Level 1 is role type 1; an empty role id becomes "1".
		GameActivity.onUpdateRole("{\"roleId\":\"\",\"roleName\":\"n\",\"level\":1,\"zoneid\":2,"
				+ "\"zonename\":\"z\",\"createTime\":1}");
		role = DJ_GameProxy.getInstance().getRoleData();
		assertEquals("1", role.get("TypeId"));
		assertEquals("1", role.get("RoleId"));
		assertEquals("1", role.get("RoleLevel"));
	}

	@Test
	public void malformedRoleReachesNobody() {
		Map<String, String> before = DJ_GameProxy.getInstance().getRoleData();
		// Unclosed JSON: onUpdateRole must not throw and must leave the last role map in place.
		GameActivity.onUpdateRole("{\"roleId\":\"8\"");
		assertEquals(before, DJ_GameProxy.getInstance().getRoleData());
	}

	@Test
	public void payReachesDjInFenWithTheOrderAndItsExtraInfo() throws Exception {
		GameActivity.onPay(ORDER);
		// The price string 600 reaches DJ unchanged as the amount.
		assertTrue(Unity.logged("DJ_GameProxy", "startPay amount=600, productId=p60, productName=60 gems, "));
		// Of the order, appExtInfo keeps only zoneid, price, channel, roleId, productId and url,
		// in exactly this text.
		assertTrue(Unity.logged("DJ_GameProxy", ", appOrderId=o-1, appExtInfo="
				+ "{\"zoneid\":18,\"price\":600,\"channel\":3,\"roleId\":\"8\",\"productId\":\"p60\",\"url\":\"u\"}"));
	}

	@Test
	public void payWithAMissingKeyReachesNobody() {
		// Without orderId the order is dropped quietly: no exception and no startPay.
		GameActivity.onPay(ORDER.replace("\"orderId\"", "\"order\""));
		assertFalse(Unity.logged("DJ_GameProxy", "startPay"));
	}

	@Test
	public void payWithANonNumericPriceThrowsBeforeDj() {
		// Unlike a missing key, a price that is not a number escapes onPay as a
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> GameActivity.onPay(ORDER.replace("\"600\"", "\"6 yuan\"")));
		assertFalse(Unity.logged("DJ_GameProxy", "startPay"));
	}

	@Test
	public void logoutTellsUnityAtOnceAndAgainWhenDjHasLoggedOut() throws Exception {
		GameActivity.onLogin("");
		// The first logout callback is sent within loginOut, alongside DJ's logout with the
		// message 注销, and no user is left on the platform.
		GameActivity.loginOut("");
		assertEquals(1, Unity.messages("loginOutCallBack").size());
		assertTrue(Unity.logged("DJ_GameProxy", "logout 注销"));
		assertNull(PYWPlatform.getCurrentUser());

		// The second callback needs queued main-looper work to run, so it is not sent inside
		// loginOut.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Unity.messages("loginOutCallBack").size());
	}

	@Test
	public void backOpensTheGamesExitDialog() {
		// Back is not passed on (false), but it opens the exit dialog.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button, labelled 取消, only closes the dialog; the game keeps running.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}
}
