package com.cynedor.mvpemen.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.games.sdk.CurrencyCode;
import com.games.sdk.RoleInfo;
import com.games.sdk.SdkCallback;
import com.games.sdk.SdkPaymentInterface;
import com.games.sdk.SdkPlatform;
import com.games.sdk.SdkPlatformConstant;
import com.games.sdk.SdkPlatformInterface;
import com.games.sdk.vo.FBPageInfo;
import com.games.sdk.vo.UserInfo;
import com.platinmods.pmtteam.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SDKMainActivity extends UnityPlayerActivity implements SdkPaymentInterface, SdkPlatformInterface
{
    String cpOrderId = "";
    boolean isBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        assetManager = getAssets();
        MainActivity.Platinmods(this);
    }

    protected AssetManager assetManager;
    private byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        byte[] bytes = new byte[1024];
        try {
            while ((i = inputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, i);
            }
            byteArrayOutputStream.close();
            inputStream.close();
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    public byte[] LoadAB(String abname)
    {
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(abname);
        } catch (IOException e) {
            Log.v("unity",e.getMessage());
            return null;
        }
        return readBytes(inputStream);
    }

    //--------------------------------------------------------------
    public void GetNotchToUnity(int yOffset)
    {
        UnityPlayer.UnitySendMessage("SDKManager", "GetNotchToUnity", String.valueOf(yOffset));
    }

    public void GetNotchToAndroid()
    {
        SDKScreenaDaptation.GetNotch(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        SdkPlatform.trackOnResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkPlatform.trackOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkPlatform.trackOnRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkPlatform.trackOnPause(this);
    }

    @Override
    protected void onStop() {
        SdkPlatform.trackOnStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkPlatform.trackOnDestroy(this);
        SdkPlatform.destroy(this);
        super.onDestroy();
    }

    public void UnityCallAndroid(){
        AndroidCallUnity();
    }

    // Android调用Unity方法
    public void AndroidCallUnity() {
        UnityPlayer.UnitySendMessage("SDKManager", "UnityMethod", "hello world");
    }
    public void initOasisSdk(boolean isBox){
        this.isBox = isBox;
        SdkPlatform.init(this,isBox, SdkPlatformConstant.Language.DEFAULT);
        SdkPlatform.setSdkPlatformInterfaceImpl(this);//设置回调
        SdkPlatform.setSdkPaymentInterfaceImpl(this);
    }
    /**
     * SDK 设置玩家和Server的角色信息
     * @param serverId 区服ID
     * @param serverName 区服名
     * @param roleId 角色ID
     * @param roleName 角色名字符串
     * @param level 等级 int
     */
    public void SDKSetRoleInfo(String serverId ,String serverName ,String roleId,String roleName ,int level){
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.serverId =  serverId;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        SdkPlatform.setRoleInfo(roleInfo);
    }

    public void SDKShare(){
        SdkPlatform.share(this, "", "", "", "facebook");
    }

    /**
     * 购买
     * @param payCode 商品ID
     * @param price 商品价格
     * @param level 等级
     * @param code 货币代码
     * @param orderId 游戏订单号
     */
    public void SDKPurchase(String payCode, double price, int level, String code, String orderId){
        Log.d("SDK支付","SDKPurchase被调用");
        CurrencyCode currencyCode = CurrencyCode.valueOf(code);
        cpOrderId = orderId;
        SdkPlatform.purchase(this,payCode,price,level,currencyCode);
    }

    /**
     *  登陆
     */
    public void SDKLogin(){
       SdkPlatform.login(this ,-1);
    }

    /**
     * 设置语言
     * @param code
     */
    public void SDKSetLanguage(String code){
       SdkPlatform.setLanguage(this, SdkPlatformConstant.Language.valueOf(code));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1103) {
            if (resultCode != Activity.RESULT_OK) {
                Log.d("TAG", "游戏方重新请求授权，避免某权限未授权成功");
            }
        }
    }

    //回调支付结果
    @Override
    public void paymentCallback(String orderId, int code, String msg) {
        String str = String.format("%s#%s#%s", orderId, code, msg);
        UnityPlayer.UnitySendMessage("SDKManager", "PaymentCallback", str);
    }

    @Override
    public void decideProductsVisibility(Map<String, Boolean> map, SdkCallback sdkCallback) {

    }

    @Override
    public void getExtendValue(String s, String s1, String s2, SdkCallback sdkCallback) {
        String type = isBox?"-999":"1";
        String obstr = String.format("{\"cpOrderId\":\"%s\",\"payType\":\"%s\"}", cpOrderId,type);//储存cporderid
        sdkCallback.success(obstr);
    }

    /**
     * 登陆回调
     * @param userInfo  用户信息
     */
    @Override
    public void reloadGame(UserInfo userInfo) {
        String ret = "";
        ret += userInfo.platform;
        ret += "#";
        ret += userInfo.token;
        ret += "#";
        ret += userInfo.uid;
        ret += "#";
        ret += userInfo.operation;
        ret += "#";
        ret += userInfo.type;
        UnityPlayer.UnitySendMessage("SDKManager", "SDKLoginCallBack", ret);
        SdkPlatform.showMenu(this, 1, true);
        Toast.makeText(this,userInfo.uid,Toast.LENGTH_LONG).show();

    }

    @Override
    public void deviceTokenCallback(String s) {

    }

    public void ConnectFacebook(){
        SdkPlatform.connectFacebook(this);
    }
    /**
     * 绑定回调
     * @param platform  绑定平台
     * @param code  -1表示成功
     * @param s2 描述
     */
    @Override
    public void connectCallback(String platform, int code, String msg, UserInfo userInfo, String s2) {
        if (code == -1) {
            Log.d("", "关联成功");
            UnityPlayer.UnitySendMessage("SDKManager", "BindFaceBookCallBack", "");
        }else {
            Log.d("", platform + "关联失败，code:" + code + "\nmsg:" + s2);
        }
    }

    @Override
    public void vkFriendsListCallback(int i, String s, String s1, String s2) {

    }

    @Override
    public void fbRequestCallback(int i, int i1, String s) {

    }

    @Override
    public void fbFriendsListCallback(int i, int i1, FBPageInfo fbPageInfo) {

    }


    /**
     * 分享回调
     * @param platform 平台ID
     * @param code -1表示成功，4表示用户取消
     * @param successIds 成功的分享渠道ID
     * @param msg 描述
     */
    @Override
    public void shareCallback(String platform, int code, String successIds, String msg) {
        String str = "";
        if (code == -1) {
            str = platform + "分享成功(" + successIds + ")";
        } else if (code == 4) {
            str = "用户取消分享";
        } else {
            str = platform + "分享失败，" + msg;
        }
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    public void SDKShowRewaredAd(){
        SdkPlatform.getTestDeviceIdForAd(this, "80diamonds");
    }

    @Override
    public void adCallback(int code, String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void quitApplication(int i, String s) {

    }

    public void SDKAllLogEvent(String event, String[] parameterKey){
        Map<String, Object> map = null;
        if (parameterKey != null) { // 键值对交替排列
            map = new HashMap<String, Object>();
            for (int i = 0; i < parameterKey.length; i += 2) {
                map.put(parameterKey[i].toString(), parameterKey[i+1]);
            }
        }
        SdkPlatform.logEvent("tga_"+event, map, 2);


        SdkPlatform.logEvent(event, map, 1);
        SdkPlatform.logEvent(event, map, 4);
    }

    public void SDKMDATALogEvent(String event, String[] parameterKey){
        Map<String, Object> map = null;
        if (parameterKey != null) { // 键值对交替排列
            map = new HashMap<String, Object>();
            for (int i = 0; i < parameterKey.length; i += 2) {
                map.put(parameterKey[i].toString(), parameterKey[i+1]);
            }
        }
        SdkPlatform.logEvent(event, map, 2);

    }

    public void ContactCustomerService(){
        SdkPlatform.contactCustomerService(this);
    }
}
