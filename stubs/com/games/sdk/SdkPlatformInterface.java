// Stand-in for the games SDK: the platform callbacks that the game implements. In them -1 means success and 4 a cancel.
package com.games.sdk;

import com.games.sdk.vo.FBPageInfo;
import com.games.sdk.vo.UserInfo;

public interface SdkPlatformInterface {
    void reloadGame(UserInfo userInfo);

    void deviceTokenCallback(String token);

    void connectCallback(String platform, int code, String msg, UserInfo userInfo, String s2);

    void vkFriendsListCallback(int code, String s, String s1, String s2);

    void fbRequestCallback(int code, int type, String s);

    void fbFriendsListCallback(int code, int type, FBPageInfo fbPageInfo);

    void shareCallback(String platform, int code, String successIds, String msg);

    void adCallback(int code, String msg);

    void quitApplication(int code, String msg);
}
