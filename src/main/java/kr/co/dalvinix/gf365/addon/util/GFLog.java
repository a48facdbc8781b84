/*
 * Passes debug and error messages unchanged to Android's Log under the caller's tag.
 */
package kr.co.dalvinix.gf365.addon.util;

import android.util.Log;

/**
 * 애드온 로그 출력
 */
public class GFLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
