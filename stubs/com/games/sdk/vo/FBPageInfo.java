// Stand-in for the games SDK: a page of Facebook friends (the stand-in has no Facebook to list).
package com.games.sdk.vo;

public class FBPageInfo {
}
