// Stand-in for the games SDK: its constants.
package com.games.sdk;

public class SdkPlatformConstant {
    public enum Language {
        DEFAULT, EN, ZH_CN, ZH_TW, JA, KO, RU, DE, FR, ES, PT
    }
}
