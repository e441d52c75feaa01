// Stand-in for the games SDK (an outside sign-in, billing, ad and analytics service): the callback that hands a value back to it.
package com.games.sdk;

public interface SdkCallback {
    void success(String value);
}
