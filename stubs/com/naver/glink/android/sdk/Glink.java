/*
 * Stand-in for the Naver Cafe SDK (Glink). It opens no post editor: it logs each call with its
 * arguments (tag Glink).
 */
package com.naver.glink.android.sdk;

import android.content.Context;
import android.util.Log;

public class Glink {
    public static void startImageWrite(Context context, String path) {
        Log.d("Glink", "startImageWrite(" + context.getClass().getSimpleName() + ", " + path + ")");
    }

    public static void startVideoWrite(Context context, String uri) {
        Log.d("Glink", "startVideoWrite(" + context.getClass().getSimpleName() + ", " + uri + ")");
    }
}
