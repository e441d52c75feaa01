// Stand-in for the games SDK: a signed-in user.
package com.games.sdk.vo;

public class UserInfo {
    public String platform;
    public String token;
    public String uid;
    public String operation;
    public String type;
}
