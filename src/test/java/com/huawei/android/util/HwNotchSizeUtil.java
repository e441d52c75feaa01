package com.huawei.android.util;

/** Test double for the Huawei ROM's notch utility, which SDKScreenaDaptation looks up by reflection. */
public class HwNotchSizeUtil {
    public static boolean hasNotch;

    public static boolean hasNotchInScreen() {
        return hasNotch;
    }

    public static int[] getNotchSize() {
        return new int[]{300, 30};
    }
}
