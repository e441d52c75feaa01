// Stand-in for the games SDK, an outside sign-in, billing, share, ad and analytics service that can't be had here.
// It logs each call under the tag "SdkPlatform"; it signs a guest in, answers every
// purchase unpaid, and with no network answers share and ads as unavailable, calling the game back as the SDK does.
package com.games.sdk;

import android.app.Activity;
import android.util.Log;

import com.games.sdk.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class SdkPlatform {
    private static final String TAG = "SdkPlatform";
    private static final int FAILED = 1; // -1 is success, 4 a cancel

    private static SdkPlatformInterface platformInterface;
    private static SdkPaymentInterface paymentInterface;
    private static UserInfo user;

    public static void init(Activity activity, boolean isBox, SdkPlatformConstant.Language language) {
        Log.i(TAG, "init isBox=" + isBox + " language=" + language);
    }

    public static void setSdkPlatformInterfaceImpl(SdkPlatformInterface impl) {
        platformInterface = impl;
    }

    public static void setSdkPaymentInterfaceImpl(SdkPaymentInterface impl) {
        paymentInterface = impl;
    }

    public static void setRoleInfo(RoleInfo info) {
        Log.i(TAG, "setRoleInfo server " + info.serverId + " " + info.serverName
                + ", role " + info.roleId + " " + info.roleName + ", level " + info.level);
    }

    public static void setLanguage(Activity activity, SdkPlatformConstant.Language language) {
        Log.i(TAG, "setLanguage " + language);
    }

    /** Sign-in stand-in: signs a new guest in. */
    public static void login(Activity activity, int type) {
        UserInfo info = new UserInfo();
        info.platform = "guest";
        info.token = UUID.randomUUID().toString();
        info.uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1);
        info.operation = "login";
        info.type = String.valueOf(type);
        user = info;
        Log.i(TAG, "login guest " + info.uid);
        platformInterface.reloadGame(info);
    }

    /** Billing stand-in: asks the game for its extension value, then answers unpaid. */
    public static void purchase(Activity activity, String productId, double price, int level, CurrencyCode currency) {
        Log.i(TAG, "purchase " + productId + " " + price + " " + currency + ", level " + level);
        paymentInterface.getExtendValue(productId, String.valueOf(price), currency.toString(), value -> {
            Log.i(TAG, "extension value " + value);
            String orderId;
            try {
                orderId = new JSONObject(value).optString("cpOrderId");
            } catch (JSONException e) {
                orderId = "";
            }
            paymentInterface.paymentCallback(orderId, FAILED, "unpaid: no billing service");
        });
    }

    public static void share(Activity activity, String title, String text, String link, String platform) {
        Log.i(TAG, "share to " + platform);
        platformInterface.shareCallback(platform, FAILED, "", "no network");
    }

    /** Sign-in stand-in: binds the signed-in user to Facebook. */
    public static void connectFacebook(Activity activity) {
        Log.i(TAG, "connectFacebook " + (user == null ? null : user.uid));
        platformInterface.connectCallback("facebook", -1, "bound", user, "");
    }

    /** Ad stand-in: it has no ads. */
    public static void getTestDeviceIdForAd(Activity activity, String placement) {
        platformInterface.adCallback(FAILED, "no ad available for " + placement);
    }

    public static void logEvent(String event, Map<String, Object> params, int channel) {
        Log.i(TAG, "logEvent channel " + channel + ": " + event + " " + params);
    }

    public static void showMenu(Activity activity, int position, boolean show) {
        Log.i(TAG, "showMenu position " + position + " " + show);
    }

    public static void contactCustomerService(Activity activity) {
        Log.i(TAG, "contactCustomerService");
    }

    public static void trackOnStart(Activity activity) {
        Log.i(TAG, "trackOnStart");
    }

    public static void trackOnResume(Activity activity) {
        Log.i(TAG, "trackOnResume");
    }

    public static void trackOnRestart(Activity activity) {
        Log.i(TAG, "trackOnRestart");
    }

    public static void trackOnPause(Activity activity) {
        Log.i(TAG, "trackOnPause");
    }

    public static void trackOnStop(Activity activity) {
        Log.i(TAG, "trackOnStop");
    }

    public static void trackOnDestroy(Activity activity) {
        Log.i(TAG, "trackOnDestroy");
    }

    public static void destroy(Activity activity) {
        Log.i(TAG, "destroy");
    }
}
