/*
 * Channel plugin that turns the host's plugin calls into calls on the DJ_GameProxy SDK singleton.
 * init must run first: it keeps the Activity in act, which every later SDK call uses, and
 * registers a user listener that forwards an SDK-side logout or user switch to the callback stored
 * by setCallback. login, getRoleMessage, pay, logout and gameExit each turn the host's HashMap or
 * callback into the matching SDK call. login also turns the SDK user into UserParams for the host.
 */
package com.zalnevex.plugin.qk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.zalnevex.entity.UserParams;
import com.zalnevex.plugin.PYWPlugin;
import com.zalnevex.plugin.PYWPluginExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class QKChannel extends PYWPlugin {
    private Activity act;
    /**
     * Host callback for a logout that starts on the SDK side. It is fired with a null argument
     * from the listener registered in init.
     */
    private PYWPluginExecutor.Callback sdklogoutcallback;// 注销回调
    /**
     * Each of these fields holds the callback from the latest call to its method, replacing any
     * earlier one.
     */
    private PYWPluginExecutor.executeCallback initcallback;
    private PYWPluginExecutor.executeCallback logincallback;
    private PYWPluginExecutor.executeCallback paycallback;
    private PYWPluginExecutor.executeCallback logoutcallback;
    private PYWPluginExecutor.executeCallback gameExitcallback;

    private String product_code = "YOUR_PRODUCT_CODE";
    private String productKey = "YOUR_PRODUCT_KEY";
    private String serverID, roleID, mOrderID, level;
    private boolean isf = true;

    @Override
    public String getCategory(Context context) {
        return "channel";
    }

    @Override
    public String getName(Context context) {
        return "qk";
    }

    @Override
    public int getVersion(Context context) {
        return 0;
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    public void init(Context context, HashMap hashMap, final PYWPluginExecutor.executeCallback callback) {
        initcallback = callback;
        // A context that is not an Activity makes this cast throw ClassCastException.
        act = (Activity) context;
        // Success is reported at once and unconditionally, before the listener below is
        // registered.
        callback.onExecutionSuccess(null);
        DJ_GameProxy.getInstance().setUserListener(act, new DJ_UserListener() {
            @Override
            public void onSwitchUser(DJ_User user, int code) {
                // Only code 0 is forwarded and any other code is ignored. A user switch and a
                // logout both reach the host as the same logout notice.
                if (code == 0) {
                    sdklogoutcallback.onCallback(null);  // 通知客户端注销用户信息
                }
            }

            @Override
            public void onLogout(int code, Object msg) {
                if (code == 0) {
                    sdklogoutcallback.onCallback(null);  // 通知客户端注销用户信息
                }
            }
        });
    }

    public void showFloatView() {
    }

    public void hideFloatView() {
    }

    public void login(Context context, HashMap<String, Object> hashMap, final PYWPluginExecutor.executeCallback callback) {
        logincallback = callback;
        // This uses act from init, not the context passed in, so init must have run first.
        DJ_GameProxy.getInstance().login(act, new DJ_LoginCallBack() {

            @Override
            public void onLoginSuccess(DJ_User user) {
                try {
                    String userId = user.getUserId();//渠道返回的用户Id
                    // The token and the channel's check URL are packed into one JSON string, for
                    // example {"token":"t","CheckTokenUrl":"u"}, which becomes the UserParams
                    // token.
                    JSONObject tokenjson = new JSONObject();
                    tokenjson.put("token", user.getToken());//渠道返回的校验用户登录的Token
                    tokenjson.put("CheckTokenUrl", user.getCheckTokenUrl());
                    UserParams params = new UserParams();
                    params.setSdkUserID(userId);
                    params.setToken(tokenjson.toString());
                    params.setSuc(true);
                    logincallback.onExecutionSuccess(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error is reported the same way as an SDK login failure: code 0 with
                    // the same cancel message.
                    logincallback.onExecutionFailure(0, "取消登录");
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                // The SDK's own code and msg are dropped here.
                logincallback.onExecutionFailure(0, "取消登录");
            }
        });
    }

    public void getRoleMessage(Context context, HashMap hashMap, final PYWPluginExecutor.executeCallback callback) {
        // A missing key counts as empty: zone and role id then default to "1", the others to "".
        serverID = TextUtils.isEmpty(Objects.toString(hashMap.get("serverArea"), "")) ? "1" : "" + hashMap.get("serverArea");
        roleID = TextUtils.isEmpty(Objects.toString(hashMap.get("roleid"), "")) ? "1" : "" + hashMap.get("roleid");
        // Unlike zone and role id, a missing or empty level stays empty instead of taking a
        // default.
        level = TextUtils.isEmpty(Objects.toString(hashMap.get("roleLevel"), "")) ? "" : "" + hashMap.get("roleLevel");
        // This compares the raw value, so a missing roleLevel becomes the text "null" and gives
        // TypeId "2". Only a level whose text is exactly "1", such as Integer 1 or "1", gives "1".
        String roleType = "1".equals("" + hashMap.get("roleLevel")) ? "1" : "2";
        Map<String, String> roleDataMap = new HashMap<String, String>();
        roleDataMap.put("TypeId", roleType);
        roleDataMap.put("RoleId", roleID);
        // Optional fields fall back to "" through Objects.toString instead of the text "null" that
        // string concatenation would give.
        roleDataMap.put("RoleName", Objects.toString(hashMap.get("roleName"), ""));
        roleDataMap.put("RoleLevel", level);
        roleDataMap.put("ZoneId", serverID);
        roleDataMap.put("ZoneName", Objects.toString(hashMap.get("serverAreaName"), ""));
        roleDataMap.put("Balance", "3");
        roleDataMap.put("Vip", "11");
        roleDataMap.put("PartyId", "110"); //帮会id
        roleDataMap.put("PartyName", "丐帮"); //帮会
        roleDataMap.put("CreateTime", Objects.toString(hashMap.get("roleCreateTime"), ""));

        DJ_GameProxy.getInstance().setRoleData(
                act, //activity
                roleDataMap     //角色数据Map
        );
        // Success is reported as soon as setRoleData returns, without waiting for any result from
        // the SDK.
        callback.onExecutionSuccess(null);
    }

    public void pay(Context context, HashMap hashMap, PYWPluginExecutor.executeCallback callback) {
        paycallback = callback;
        // String concatenation turns a missing key into the text "null" here instead of failing.
        String productId = "" + hashMap.get("productId");
        String price = "" + hashMap.get("price");
        mOrderID = "" + hashMap.get("orderID");
        String productName = "" + hashMap.get("productName");
        DJ_PayParams params = new DJ_PayParams();
        // price must be a whole number of yuan as text, and it is converted to fen: "6" gives 600.
        // A decimal, missing or non-numeric price makes Integer.parseInt throw
        // NumberFormatException. Prices above 21474836 overflow int when multiplied.
        params.setAmount(Integer.parseInt(price) * 100);//计费点金额，单位（分）
        params.setProductId(productId);// 计费点id
        params.setProductName(productName);//计费点名称
        params.setBody(productName);
        params.setCallBackUrl("http://payapi.example/ChannelPayCallback/paySuccess/589/YOUR_CALLBACK_KEY");
        // The app order id comes from channel_order_sn, not from orderID, whose value is only kept
        // in mOrderID.
        params.setAppOrderId("" + hashMap.get("channel_order_sn"));//订单号
        params.setAppExtInfo("" + hashMap.get("channel_order_info")); //订单额外参数
        DJ_GameProxy.getInstance().startPay(act,
                params,
                new DJ_PayCallBack() {
                    @Override
                    public void onPayCallback(int code, String msg) {
                    }
                }
        );
    }

    public void logout(Context context, HashMap hashMap, final PYWPluginExecutor.executeCallback callback) {
        logoutcallback = callback;
        // The callback passed in is only stored. A logout reported by the SDK reaches the host
        // through the onLogout listener registered in init.
        DJ_GameProxy.getInstance().logout(
                act, //Activity
                "注销"   //调用注销接口
        );
    }

    public void gameExit(Context context, HashMap hashMap, PYWPluginExecutor.executeCallback callback) {
        gameExitcallback = callback;
        // The SDK chooses the exit path: onGameExit when the game must show its own exit prompt,
        // onChannelExit after the channel's own exit screen has been shown.
        DJ_GameProxy.getInstance().exit(
                act,
                new DJ_ExitCallback() {
                    @Override
                    public void onGameExit() {
                        //调用游戏内存的退出界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setTitle("游戏自带退出界面");
                        //设置确定按钮
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0); //退出游戏进程
                            }
                        });
                        //设置取消按钮
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        //生成并显示对话框
                        builder.show();
                    }

                    @Override
                    public void onChannelExit() {
                        //渠道自带退出界面后，调用处
                        System.exit(0);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * This must be called before the SDK can report a logout or a user switch, because the
     * listener from init calls this callback directly without checking it.
     */
    public void setCallback(Context context, PYWPluginExecutor.Callback callback) {
        sdklogoutcallback = callback;
    }
}
