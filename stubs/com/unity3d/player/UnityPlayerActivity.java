// Stand-in for the Unity engine's activity (Unity can't be had here): a plain Activity that the plug-in extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
