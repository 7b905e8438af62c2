/*
 * Hosts the Unity game and connects it to the PYWPlatform and DJ_GameProxy SDKs. Public static
 * entry points take string messages and act through the activity stored in instance, posting SDK
 * calls or replies to the UI thread. Replies reach Unity through UnitySendMessage to object main,
 * method onExternalInterface, as JSON whose callback field names the reply. SDK events arrive
 * through newLoginSuccess or as broadcasts that SDKResultReceiver dispatches. Lifecycle callbacks
 * are forwarded to one or both SDKs.
 */
package com.almevel.hjtx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.utils.DJ_Log;
import com.zalnevex.c.a;
import com.zalnevex.open.support.PYWPlatform;
import com.zalnevex.open.support.User;
import com.zalnevex.plugin.PYWPluginManager;
import com.zalnevex.plugin.pyw.PYWChannel;
import com.zalnevex.plugin.qk.QKChannel;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivityBase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivityBase{
	/**
	 * Holds the activity from the latest onCreate. Every static entry point and its posted
	 * runnables act through it, so calling any of them before onCreate throws
	 * NullPointerException.
	 */
	private static GameActivity instance;
	/**
	 * Registered in initSDKCallbackReceiver and unregistered in onDestroy; the null check there
	 * covers a destroy that comes before registration.
	 */
	private SDKResultReceiver mReceiver;
	public static final String ACTION_TO_START_LOGIN = "com.xiaopeng.mir.ACTION_TO_START_LOGIN";
	public static final String ACTION_TO_EXIT_GAME = "com.xiaopeng.mir.ACTION_TO_EXIT";
	public static final String ACTION_LOGIN_SDK_SUCCESS = "com.xiaopeng.mir.ACTION_LOGIN_SDK_SUCCESS";
	public static String deviceBrand;
	public static String systemModel;
	/**
	 * Covers the Unity view until the delayed runnable in hideSplash removes it and sets this
	 * field back to null.
	 */
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// splash image, removed later by hideSplash
		mImageView = new ImageView(this);
		// getIdentifier returns 0 when no drawable named login_bg exists, and a 0 resource leaves
		// the view with no background.
		int resourceId = getResources().getIdentifier("login_bg", "drawable", getPackageName());
		mImageView.setBackgroundResource(resourceId);
		mUnityPlayer.addView(mImageView);

		//初始化DJSDK
		DJ_GameProxy.getInstance().appInit(GameActivity.this, true, new DJ_InitCallback() {
			// Both init callbacks only log, and onCreate goes on without checking which one fired.
			@Override
			public void onSuccess(String msg) {
				DJ_Log.d("11初始化成功");
			}
			@Override
			public void onFailed(int code, String msg) {
				DJ_Log.d("初始化失败");
			}
		});
		
		// Runs before PYWPlatform.initSDK, so any plugin it has to install and start already
		// exists when the SDK initializes.
		reCheckPlugin();
		PYWPlatform.initSDK(getApplication(), this, new SDKEventListener(this));
		hideSplash();
		doLanscapeConfig();
		initSDKCallbackReceiver();
		//DJ
		DJ_GameProxy.getInstance().onCreate(savedInstanceState);
		Log.d("onCreate>>>",
				"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied each time the window regains focus; the listener from doLanscapeConfig covers
		// bars that reappear while focus stays.
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is handed to PYWPlatform.exitGame and is never injected into Unity.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			PYWPlatform.exitGame(instance);
			return false;
		}
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Opens the SDK login screen on the UI thread; its outcome does not come back through this
	 * method.
	 */
	public static void onLogin(String str){
		System.out.println("onLogin========================================");
		instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PYWPlatform.openLogin(instance);
					System.out.println("onLogin========================================2");
				}
		});
	}

	/**
	 * 注册SDK登陆成功等事件的广播接收器，供SDK回传事件给游戏
	 */
	private void initSDKCallbackReceiver() {
		mReceiver = new SDKResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_LOGIN_SDK_SUCCESS);
		intentFilter.addAction(ACTION_TO_START_LOGIN);
		intentFilter.addAction(ACTION_TO_EXIT_GAME);
		// Only broadcasts from this app reach the receiver: from API 33 it is registered as not
		// exported, before that senders need the app's own signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	/**
	 * Whenever a system UI change clears the hide-navigation bit, for example when a swipe shows
	 * the bars, hideNavKey hides them again.
	 */
	private void doLanscapeConfig() {
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
					hideNavKey();
				}
			}
		});
	}

	public void hideNavKey() {
		// Immersive sticky mode exists only from KitKat, so earlier versions take the first
		// branch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		} else {
			// Hide the nav bar and status bar
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			);
		}
	}

	private void showLoginView() {
		showFloatView();
	}

	private void showFloatView() {

		//获取用户登录信息
		PYWPlatform.getCurrentUser();
	}

	private void hideFloatView() {
	}

	/**
	 * 初始化设备信息
	 */
	public static void initBuild(String gameObjectName) {
		// The fields are set on the calling thread before posting, and the runnable reads them
		// when it runs. The reply always goes to the Unity object main as
		// {"callback":"initBuildCallBack","deviceBrand":...,"systemModel":...}.
		deviceBrand = Build.BRAND;
		systemModel = Build.MODEL;
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonMessage = new JSONObject();

				try {
					jsonMessage.put("callback", "initBuildCallBack");
					jsonMessage.put("deviceBrand", deviceBrand);
					jsonMessage.put("systemModel", systemModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				UnityPlayer.UnitySendMessage("main",
						"onExternalInterface",
						jsonMessage.toString());
			}
		});
	}

	/**
	 * 更新当前角色
	 */
	public static void onUpdateRole(String message) {

		// Renames the game's fields to the SDK's keys. With the sample below, level 9 and zoneid
		// 18 become "9" and "18", and createTime stays a long. A missing or mistyped field throws
		// JSONException, which is printed, and then no role data is sent.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//{"roleId":"8","roleName":"昵称8","level":9,"zoneid":18,"zonename":"测试服18区","createTime":1521178763519}
				try {
					JSONObject data = new JSONObject(message);
					HashMap<String, Object> m = new HashMap<String, Object>();
					m.put("roleid", data.getString("roleId"));
					m.put("roleLevel", data.getInt("level") + "");
					m.put("roleName", data.getString("roleName"));
					m.put("serverArea", data.getInt("zoneid") + "");
					m.put("serverAreaName", data.getString("zonename"));
					m.put("roleCreateTime", data.getLong("createTime"));
					PYWPlatform.getRoleMessage(instance, m);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Does no sharing itself: it always answers shareCallBack with state "1".
	 */
	public static void onShare(String message) {

	    instance.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            JSONObject jsonMessage = new JSONObject();

	            try {
	                jsonMessage.put("state", "1");
	                jsonMessage.put("callback", "shareCallBack");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }

	            UnityPlayer.UnitySendMessage("main",
	                    "onExternalInterface",
	                    jsonMessage.toString());
	        }
	    });
	}

	private static String gmStoreStr;
	public static void openGMStore(String message){
		System.out.println("openGMStore========================================");
		gmStoreStr = message;
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("openGMStore========================================2");
			}
		});
	}

	/**
	 * Tells Unity the player is logged out by sending loginOutCallBack.
	 */
	private static void doLoginOut(final JSONObject obj) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				JSONObject jsonMessage = new JSONObject();


				try {
					jsonMessage.put("callback", "loginOutCallBack");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityPlayer.UnitySendMessage("main",
						"onExternalInterface",
						jsonMessage.toString());
			}
		});
	}

	private void showStartLoginView() {
		hideFloatView();
		doLoginOut(new JSONObject());
	}

	public static void loginOut(String message) {
		// Off the UI thread, the Unity notice is queued and PYWPlatform.logout below runs first on
		// the calling thread. On the UI thread, runOnUiThread runs the notice at once, before
		// logout.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.showStartLoginView();
			}
		});
		PYWPlatform.logout();
		Log.d("px", "loginout game");
	}
	private void restartApplication() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void exit() {
		// finish() only schedules destruction, and the killProcess that follows ends the process
		// at once, so onDestroy and its SDK cleanup may never run.
		this.finish();
		// 退出进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	class SDKResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_LOGIN_SDK_SUCCESS.equals(action)) {
				showLoginView();
			} else if (ACTION_TO_START_LOGIN.equals(action)) {
				showStartLoginView();
			} else if (ACTION_TO_EXIT_GAME.equals(action)) {
				exit();
			}
		}
	}

	public static void onPay(String message) {
		try {
			JSONObject obj = new JSONObject(message);
			Map<String, Object> paramsMap = instance.getHashMap(obj);
			// Parsing and map building run on the calling thread. A null map means a required
			// field was missing, so no payment screen opens.
			if (paramsMap == null) {
				return;
			}
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PYWPlatform.openChargeCenter(instance, paramsMap,false);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Map<String, Object> getHashMap(JSONObject obj) {
		Map<String, Object> paramsMap = new HashMap();
		// A missing key, here or in the extra params, is printed and null is returned, so no
		// partial order reaches the charge center.
		try{
			paramsMap.put("product_name", obj.getString("productName"));//权限	必填	商品名称
			// price may be a number or a numeric string, e.g. "600" gives 600. A non-numeric value
			// throws NumberFormatException, which is not a JSONException, so it escapes both this
			// catch and the one in onPay.
			paramsMap.put("pay_money", Integer.parseInt(obj.getString("price")));		//权限	必填 	支付金额（单位是分）
			paramsMap.put("product_id", obj.getString("productId"));	//权限	必填	玩家购买的商品id
			paramsMap.put("order_id", obj.getString("orderId"));		//权限	必填 	游戏生成的CP订单号，且必须唯一
			paramsMap.put("product_extra", getOrderExtraParams(obj));		//权限	必填	额外参数信息
			paramsMap.put("role_name", obj.getString("roleName"));			//权限	必填	角色名称
			paramsMap.put("role_id", obj.getString("roleId"));			//权限	必填	角色ID
			// zoneid is read as an int and sent as a string, e.g. 18 becomes "18".
			paramsMap.put("server_id", obj.getInt("zoneid") + "");		 //权限	必填 	区id
			paramsMap.put("service_area", obj.getString("zonename"));		 //权限	必填	服务器名
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return paramsMap;
	}


	private String getOrderExtraParams(JSONObject obj) throws JSONException {
		// Packs six order fields into a second JSON string that travels as product_extra, e.g.
		// {"zoneid":18,"price":600,...}. getInt also accepts numeric strings, so "600" is stored
		// as 600.
		JSONObject jobj = new JSONObject();
		// A missing key is thrown on to getHashMap, e.g. when "channel" is absent.
		jobj.put("zoneid", obj.getInt("zoneid"));
		jobj.put("price", obj.getInt("price"));
		jobj.put("channel", obj.getInt("channel"));
		jobj.put("roleId", obj.getString("roleId"));
		jobj.put("productId",obj.getString("productId"));
		jobj.put("url",obj.getString("url"));

		return jobj.toString();
	}

	/**
	 * Written by newLoginSuccess and read by its posted runnable only when that runs, so the
	 * runnable sends whichever login was stored last.
	 */
	private static JSONObject jsonObj;

	public static void newLoginSuccess(User user) {

		// Builds {"userId":...,"token":...,"callback":"loginCallBack"} on the calling thread, then
		// posts delivery to Unity on the UI thread.
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", user.getUserId());
			obj.put("token", user.getToken());
			obj.put("callback", "loginCallBack");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		jsonObj = obj;
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("main",
						"onExternalInterface",
						jsonObj.toString());
			}
		});


	}


	@Override
	protected void onDestroy() {
		// Both SDKs are told before super.onDestroy, and the receiver is unregistered last.
		PYWPlatform.onDestroy(this);
		DJ_GameProxy.getInstance().onDestroy(this);
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * This override and the ones below through onActivityResult call PYWPlatform before super and
	 * DJ_GameProxy after it. The exception is onConfigurationChanged, which informs only
	 * PYWPlatform.
	 */
	@Override
	protected void  onPause() {
		PYWPlatform.onPause(this);
		super.onPause();
		DJ_GameProxy.getInstance().onPause(this);
	}

	@Override
	protected void  onResume() {
		PYWPlatform.onResume(this);
		super.onResume();
		DJ_GameProxy.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		PYWPlatform.onStart(this);
		super.onStart();
		DJ_GameProxy.getInstance().onStart(this);
	}


	@Override
	protected void onRestart() {
		PYWPlatform.onRestart(this);
		super.onRestart();
		DJ_GameProxy.getInstance().onRestart(this);
	}


	@Override
	protected void onStop() {
		PYWPlatform.onStop(this);
		super.onStop();
		DJ_GameProxy.getInstance().onStop(this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		PYWPlatform.newIntent(intent);
		super.onNewIntent(intent);
		DJ_GameProxy.getInstance().onNewIntent(intent);
	}


	@Override
	public void onConfigurationChanged(Configuration configuration) {
		PYWPlatform.configurationChanged(configuration);
		super.onConfigurationChanged(configuration);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PYWPlatform.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		DJ_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only DJ_GameProxy writes into outState; super is not called, so the base class saves
		// nothing here.
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
	}

	private void hideSplash() {
		// Created on the main thread during onCreate, so the runnable runs on the main looper
		// after 3500 ms. The null check makes a repeated run do nothing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mImageView != null) {
					mUnityPlayer.removeView(mImageView);
					mImageView = null;
				}
			}
		}, 3500);
	}

	private void reCheckPlugin(){
		// Repairs the plugins only when either getter returns null, and then replaces both,
		// including one that was present.
		if(null == PYWPluginManager.getPYWChannelPlugin(this)
				|| null == PYWPluginManager.getChannelPlugin(this)){
			Log.e("NullPlugin>>>","找不到Plugin");
			try {
				// Fields are looked up by name, so if PYWPluginManager renames them the lookup
				// throws, the stack trace is printed and nothing is replaced.
				Field f = PYWPluginManager.class.getDeclaredField("sPYWChannelPlugin");
				f.setAccessible(true);
				PYWChannel localPYWChannel = new PYWChannel();
				f.set(null, localPYWChannel);
				Field f2 = PYWPluginManager.class.getDeclaredField("sChannelPlugin");
				f2.setAccessible(true);
				QKChannel localQKChannel = new QKChannel();
				f2.set(null, localQKChannel);
				Log.e("重置成功>>>",f.getName()+" , "+f2.getName());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e){
				e.printStackTrace();
			}
			// Each plugin's onCreate is called only on this repair path, after the new objects are
			// in place.
			PYWPluginManager.getPYWChannelPlugin(this).onCreate(this);
			PYWPluginManager.getChannelPlugin(this).onCreate(this);
			try {
				// Copies the plugins, read back through the getters, into static fields of a: i
				// and k get the PYW channel plugin, and j gets the other one.
				Field f3 = a.class.getDeclaredField("i");
				f3.setAccessible(true);
				f3.set(null,PYWPluginManager.getPYWChannelPlugin(this));
				Field f4 = a.class.getDeclaredField("j");
				f4.setAccessible(true);
				f4.set(null,PYWPluginManager.getChannelPlugin(this));
				Field f5 = a.class.getDeclaredField("k");
				f5.setAccessible(true);
				f5.set(null,PYWPluginManager.getPYWChannelPlugin(this));
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
