/*
 * Tests SDKMainActivity under Robolectric by driving its public methods and checking what reaches
 * the log: messages to Unity under the tag "Unity", SDK calls under "SdkPlatform", plus toasts.
 * Each test gets a freshly launched activity from launch(), and the helpers read ShadowLog and
 * return the newest entry. Notch tests change the display cutout, or the build level, maker and
 * system properties, and restore the build level afterwards.
 */
package com.cynedor.mvpemen.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import com.huawei.android.util.HwNotchSizeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {
    private ActivityController<SDKMainActivity> controller;
    private SDKMainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so every test begins with a resumed activity and
        // those lifecycle logs already recorded.
        controller = Robolectric.buildActivity(SDKMainActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Returns null when nothing has been sent to Unity, so a test can tell "no message" apart from
     * an earlier one.
     */
    private static String lastToUnity() {
        List<String> sent = logs("Unity");
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void launch_reachesModMenuAndEachLifecycleStep() {
        // Launching must log exactly once under the tag "Platinmods".
        assertEquals(1, logs("Platinmods").size());
        controller.pause().stop().restart().resume().pause().stop().destroy();
        // The first trackOnStart and trackOnResume come from setup(), and "destroy" must follow
        // trackOnDestroy.
        assertEquals(Arrays.asList("trackOnStart", "trackOnResume", "trackOnPause", "trackOnStop", "trackOnRestart",
                "trackOnStart", "trackOnResume", "trackOnPause", "trackOnStop", "trackOnDestroy", "destroy"),
                logs("SdkPlatform"));
    }

    @Test
    public void loadAB_returnsTheBundlesBytes() {
        assertArrayEquals("UnityFS test bundle\n".getBytes(StandardCharsets.UTF_8), activity.LoadAB("test.bundle"));
        // A bundle name with no matching asset yields null rather than an exception.
        assertNull(activity.LoadAB("missing.bundle"));
    }

    @Test
    public void ping_sendsHelloWorld() {
        activity.UnityCallAndroid();
        assertEquals("SDKManager.UnityMethod(hello world)", lastToUnity());
    }

    /**
     * Gives the window a cutout of the given top rect, or none for null.
     */
    private void setCutout(Rect top) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 88, 0, 0), null, top, null, null));
        // Forces the view root to rebuild its window insets from the state just changed; otherwise
        // the activity could still read the old cutout.
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
    }

    private String notch() {
        activity.GetNotchToAndroid();
        // Runs any work the call posted to the main looper, so its message to Unity is logged
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastToUnity();
    }

    @Test
    public void notch_followsTheDisplayCutout() {
        assertEquals("SDKManager.GetNotchToUnity(0)", notch());
        setCutout(new Rect(400, 0, 680, 88));
        assertEquals("SDKManager.GetNotchToUnity(88)", notch());
        setCutout(null);
        // Clearing the log means a "(0)" read next must be newly sent; otherwise the earlier
        // "(88)" would still be the latest message and could mask a missing reply.
        ShadowLog.clear();
        assertEquals("SDKManager.GetNotchToUnity(0)", notch());
    }

    private String notchBelowP(String maker) {
        ShadowBuild.setManufacturer(maker);
        int sdk = Build.VERSION.SDK_INT;
        // Level 27 is below Android P, which sends the activity down its per-maker notch checks;
        // the real level is restored in finally so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            return notch();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void notchBelowP_followsEachMakersRule() {
        assertEquals("SDKManager.GetNotchToUnity(0)", notchBelowP("HUAWEI"));
        HwNotchSizeUtil.hasNotch = true;
        assertEquals("SDKManager.GetNotchToUnity(60)", notchBelowP("HUAWEI"));
        // The flag is static and outlives this test, so it is reset before the other makers run.
        HwNotchSizeUtil.hasNotch = false;

        assertEquals("SDKManager.GetNotchToUnity(0)", notchBelowP("Xiaomi"));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // A positive height keeps the Xiaomi case from passing by matching the zero of the
        // no-notch case.
        assertTrue(statusBar > 0);
        assertEquals("SDKManager.GetNotchToUnity(" + statusBar + ")", notchBelowP("Xiaomi"));

        // OPPO reports no notch until the system feature below is declared.
        assertEquals("SDKManager.GetNotchToUnity(0)", notchBelowP("OPPO"));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("SDKManager.GetNotchToUnity(160)", notchBelowP("OPPO"));

        assertEquals("SDKManager.GetNotchToUnity(0)", notchBelowP("vivo"));
        ShadowLog.clear();
        assertEquals("SDKManager.GetNotchToUnity(0)", notchBelowP("Google"));
    }

    @Test
    public void init_setsUpTheSdkWithTheDefaultLanguage() {
        activity.initOasisSdk(false);
        assertEquals("init isBox=false language=DEFAULT", lastSdkLog());
    }

    private static String lastSdkLog() {
        List<String> sdk = logs("SdkPlatform");
        // Throws IndexOutOfBoundsException if nothing has been logged under "SdkPlatform".
        return sdk.get(sdk.size() - 1);
    }

    @Test
    public void login_sendsTheUserToUnityAndShowsTheMenu() {
        activity.initOasisSdk(false);
        activity.SDKLogin();
        // Strips the callback wrapper and splits on '#'. Fields 0, 3 and 4 must be "guest",
        // "login" and "-1", and field 2 must be the text of the toast.
        String[] user = lastToUnity().replace("SDKManager.SDKLoginCallBack(", "").replace(")", "").split("#");
        assertEquals(Arrays.asList("guest", "login", "-1"), Arrays.asList(user[0], user[3], user[4]));
        assertEquals(user[2], ShadowToast.getTextOfLatestToast());
        assertEquals("showMenu position 1 true", lastSdkLog());
    }

    @Test
    public void purchase_givesTheOrderToTheSdkAndAnswersUnpaid() {
        activity.initOasisSdk(false);
        activity.SDKPurchase("gem_80", 0.99, 12, "USD", "order-42");
        // With isBox false the extension value carries payType "1"; the order id comes back to
        // Unity with code 1 and the unpaid message.
        assertTrue(logs("SdkPlatform").contains("extension value {\"cpOrderId\":\"order-42\",\"payType\":\"1\"}"));
        assertEquals("SDKManager.PaymentCallback(order-42#1#unpaid: no billing service)", lastToUnity());

        activity.initOasisSdk(true);
        activity.SDKPurchase("gem_80", 0.99, 12, "EUR", "order-43");
        // With isBox true the payType becomes "-999".
        assertTrue(logs("SdkPlatform").contains("extension value {\"cpOrderId\":\"order-43\",\"payType\":\"-999\"}"));

        // "XYZ" is not an ISO 4217 code, so the currency lookup throws before anything is bought.
        assertThrows(IllegalArgumentException.class, () -> activity.SDKPurchase("gem_80", 1, 1, "XYZ", "order-44"));
    }

    @Test
    public void roleLanguageAndCustomerService_reachTheSdk() {
        activity.SDKSetRoleInfo("7", "Seven", "1001", "Hero", 12);
        assertEquals("setRoleInfo server 7 Seven, role 1001 Hero, level 12", lastSdkLog());
        activity.SDKSetLanguage("JA");
        assertEquals("setLanguage JA", lastSdkLog());
        // A name outside the Language enum throws rather than falling back to DEFAULT.
        assertThrows(IllegalArgumentException.class, () -> activity.SDKSetLanguage("Klingon"));
        activity.ContactCustomerService();
        assertEquals("contactCustomerService", lastSdkLog());
    }

    @Test
    public void share_toastsTheResultForEachCode() {
        activity.initOasisSdk(false);
        activity.SDKShare();
        // Code 1 gives a failure toast with the message appended, -1 a success toast with the ids
        // in parentheses, and 4 the cancel text.
        assertEquals("facebook分享失败，no network", ShadowToast.getTextOfLatestToast());
        activity.shareCallback("facebook", -1, "12", "");
        assertEquals("facebook分享成功(12)", ShadowToast.getTextOfLatestToast());
        activity.shareCallback("facebook", 4, "", "");
        assertEquals("用户取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectFacebook_tellsUnityOnlyOnSuccess() {
        activity.initOasisSdk(false);
        activity.ConnectFacebook();
        assertEquals("SDKManager.BindFaceBookCallBack()", lastToUnity());
        // Clears the log so that the null check below proves the failed connect sent nothing to
        // Unity.
        ShadowLog.clear();
        activity.connectCallback("facebook", 2, "", null, "refused");
        assertEquals(null, lastToUnity());
        // A failure is logged under the empty tag with its code and message.
        assertEquals(Arrays.asList("facebook关联失败，code:2\nmsg:refused"), logs(""));
    }

    @Test
    public void rewardedAd_toastsTheAdsAnswer() {
        activity.initOasisSdk(false);
        activity.SDKShowRewaredAd();
        assertEquals("no ad available for 80diamonds", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void events_goToTheirChannelsWithTheirPairs() {
        // Drops the launch's lifecycle logs so that the list below holds only the events.
        ShadowLog.clear();
        activity.SDKAllLogEvent("level_up", new String[]{"level", "12"});
        activity.SDKAllLogEvent("quit", null);
        activity.SDKMDATALogEvent("tutorial", new String[]{"step", "3"});
        // SDKAllLogEvent sends to channels 2, 1 and 4 in that order, adding the prefix "tga_" only
        // on channel 2. A null pairs array gives null params. SDKMDATALogEvent sends to channel 2
        // alone, without the prefix.
        assertEquals(Arrays.asList("logEvent channel 2: tga_level_up {level=12}", "logEvent channel 1: level_up {level=12}",
                "logEvent channel 4: level_up {level=12}", "logEvent channel 2: tga_quit null",
                "logEvent channel 1: quit null", "logEvent channel 4: quit null",
                "logEvent channel 2: tutorial {step=3}"), logs("SdkPlatform"));
    }
}
