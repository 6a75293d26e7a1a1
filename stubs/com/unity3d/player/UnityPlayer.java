/*
 * Stand-in for the Unity engine's UnityPlayer. It draws nothing and runs no game: it logs each call
 * it gets (tag UnityPlayer) and each message sent to Unity (tag UnitySendMessage, as
 * object.method(message)), so that a run shows what reached Unity.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        Log.d(TAG, "UnityPlayer(" + context.getClass().getSimpleName() + ")");
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.d("UnitySendMessage", object + "." + method + "(" + message + ")");
    }

    public void resume() {
        Log.d(TAG, "resume()");
    }

    public void pause() {
        Log.d(TAG, "pause()");
    }

    public void quit() {
        Log.d(TAG, "quit()");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged(" + newConfig + ")");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged(" + hasFocus + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent(" + event + ")");
        return true;
    }
}
