package com.cynedor.mvpemen.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class SDKScreenaDaptation {
    private static String LogTag = "ScreenAdapation";
    private static SDKMainActivity SDKAct;

    public static void GetNotch(SDKMainActivity sdkMainActivity){
        SDKAct = sdkMainActivity;
        if (ISAndroidP())
            getNotchParams(sdkMainActivity);
        else
            StartScreenAdapation(sdkMainActivity);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /*
     * 开始全面屏适配
     */
    public static void StartScreenAdapation(Context context){
        Log.i(LogTag, "curContext:" + context);
        String manufacturer = GetManufacturer();
        Log.i(LogTag, "phoneModel:" + manufacturer);

        AndroidPhoneType phoneType = GetAndroidPhoneType(manufacturer);
        switch (phoneType)
        {
            case HuaWei:
                if (hasNotchAtHuawei(context))
                {
                    int[] notchSizeAtHuawei = getNotchSizeAtHuawei(context);

                    int pxNotchAtHuawei = dp2px(context, notchSizeAtHuawei[1]);
                    SDKAct.GetNotchToUnity(pxNotchAtHuawei);
                }
                else
                {
                    SDKAct.GetNotchToUnity(0);//不适配
                }
                break;

            case XiaoMi:
                if (hasNotchAtXiaoMi())
                {
                    int statusBarHeight = getStatusBarHeight(context);//px

                    SDKAct.GetNotchToUnity(statusBarHeight);
                }
                else
                {
                    SDKAct.GetNotchToUnity(0);//不适配
                }
                break;

            case OPPO:
                if (hasNotchAtOPPO(context))
                {
                    int pxNotchAtOPPO = dp2px(context, 80);
                    SDKAct.GetNotchToUnity(pxNotchAtOPPO);
                }
                else
                {
                    SDKAct.GetNotchToUnity(0);//不适配
                }
                break;

            case VIVO:
                if (hasNotchAtVivo(context))
                {
                    int pxNotchAtVivo = dp2px(context, 27);
                    SDKAct.GetNotchToUnity(pxNotchAtVivo);
                }
                else
                {
                    SDKAct.GetNotchToUnity(0);//不适配
                }
                break;

            default://不适配
                SDKAct.GetNotchToUnity(0);
                break;
        }
    }

    //获取设备类型
    private static AndroidPhoneType GetAndroidPhoneType(String manufacturer)
    {
        AndroidPhoneType phoneType = AndroidPhoneType.NONE;
        String upperManufacturer = manufacturer.toUpperCase();
        Log.i(LogTag, "phoneUpperModel:" + upperManufacturer);

        if (upperManufacturer.contains("HUAWEI"))
            phoneType = AndroidPhoneType.HuaWei;
        else if (upperManufacturer.contains("XIAOMI"))
            phoneType = AndroidPhoneType.XiaoMi;
        else if (upperManufacturer.contains("OPPO"))
            phoneType = AndroidPhoneType.OPPO;
        else if (upperManufacturer.contains("VIVO"))
            phoneType = AndroidPhoneType.VIVO;

        Log.i(LogTag, "type:" + phoneType);
        return phoneType;
    }

    //获取设备型号
    private static String GetModel(){
        String phoneModel = Build.MODEL;
        Log.i(LogTag, phoneModel);
        return phoneModel;
    }
    //获取生产商
    private static String GetManufacturer(){
        String manufacturer = Build.MANUFACTURER;
        Log.i(LogTag, manufacturer);
        return manufacturer;
    }



    //判断Android版本是否是P及以上系统
    private static boolean ISAndroidP(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            return true;
        }
        return false;
    }
    //安卓P版本以上
    @TargetApi(Build.VERSION_CODES.P)
    public static void getNotchParams(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable()
        {
            @Override
            public void run() {
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if(rootWindowInsets == null ){
                    Log.e("TAG", "rootWindowInsets为空了");
                }else {
                    DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                    if (displayCutout == null) {
                        Log.e("TAG", "获取不到刘海信息");
                        SDKAct.GetNotchToUnity(0);
                    }
                    else {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects == null || rects.size() == 0) {//通过判断大小来判断是否是刘海屏
                            Log.e("TAG", "不是刘海屏");
                            SDKAct.GetNotchToUnity(0);
                        } else {
                            SDKAct.GetNotchToUnity(displayCutout.getSafeInsetTop());
                        }
                    }
                }
            }
        });
    }

    public static final int VIVO_NOTCH = 0x00000020;//是否有凹口
    public static final int VIVO_FILLET = 0x00000008;// 是否有圆角
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";// 是否有刘海
    /**
     * 判断华为是否有刘海
     * @param context
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            //通过反射来判断是否有刘海，所以还要搞个万一不成功。
            //这个类就是华为的一个工具类，里面提供刘海的个尺寸的。可以直接算出来在适配
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 获得刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度。
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * vivo判断是否有刘海
     * @param context
     */
    public static boolean hasNotchAtVivo(Context context){
        boolean ret = false;
        try{
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        }catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }

    }


    /**
     * OPPO判断是否有刘海
     */

    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * 小米判断是否有刘海
     */
    public static boolean hasNotchAtXiaoMi() {
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public enum AndroidPhoneType{
        NONE,HuaWei,XiaoMi,OPPO,VIVO
    }
}
