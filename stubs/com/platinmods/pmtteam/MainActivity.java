// Stand-in for the mod-menu loader, outside code that can't be had here: it loads nothing and logs that it was called.
package com.platinmods.pmtteam;

import android.content.Context;
import android.util.Log;

public class MainActivity {
    public static void Platinmods(Context context) {
        Log.i("Platinmods", "mod menu stand-in: nothing loaded for " + context.getPackageName());
    }
}
