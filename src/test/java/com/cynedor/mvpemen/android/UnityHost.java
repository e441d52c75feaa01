package com.cynedor.mvpemen.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Does Unity's part, and no more: launches SDKMainActivity as the launcher would, then makes the calls in the file
 * given by -Dcalls=FILE, one a line: a public method's name and its arguments, separated by spaces; a last String[]
 * takes the remaining words. After each call it prints what was logged (messages to Unity among it), the toasts
 * shown and what the call returned; at the end it quits as the game does.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int logsPrinted, toastsPrinted;

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SDKMainActivity> controller = Robolectric.buildActivity(SDKMainActivity.class, launch).setup();
        System.out.println("> launch");
        printNew();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                Object result = call(controller.get(), words);
                shadowOf(Looper.getMainLooper()).idle();
                if (result instanceof byte[]) {
                    byte[] bytes = (byte[]) result;
                    System.out.println("  returned " + bytes.length + " bytes: " + new String(bytes, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                System.out.println("  error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            printNew();
        }
        System.out.println("> quit");
        controller.pause().stop().destroy();
        printNew();
    }

    static Object call(SDKMainActivity activity, String[] words) throws Exception {
        int given = words.length - 1;
        for (Method method : SDKMainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int n = types.length;
            boolean rest = n > 0 && types[n - 1] == String[].class;
            if (!method.getName().equals(words[0]) || (rest ? given < n - 1 : given != n)) continue;
            Object[] args = new Object[n];
            for (int i = 0; i < n; i++) {
                if (rest && i == n - 1) {
                    args[i] = given >= n ? Arrays.copyOfRange(words, n, words.length) : null;
                } else if (types[i] == int.class) {
                    args[i] = Integer.parseInt(words[i + 1]);
                } else if (types[i] == double.class) {
                    args[i] = Double.parseDouble(words[i + 1]);
                } else if (types[i] == boolean.class) {
                    args[i] = Boolean.parseBoolean(words[i + 1]);
                } else {
                    args[i] = words[i + 1];
                }
            }
            return method.invoke(activity, args);
        }
        throw new NoSuchMethodException(words[0] + " with " + given + " arguments");
    }

    private void printNew() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsPrinted < logs.size(); logsPrinted++) {
            System.out.println("  " + logs.get(logsPrinted).tag + ": " + logs.get(logsPrinted).msg);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsPrinted) { // a call shows one toast at most
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            toastsPrinted = toasts;
        }
    }
}
