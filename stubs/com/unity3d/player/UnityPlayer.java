// Stand-in for the Unity engine: with no engine to deliver to, each message is logged under the tag "Unity",
// as gameObject.method(message), so that a run and a test can read what reached Unity.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
