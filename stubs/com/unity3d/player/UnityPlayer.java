// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer); a plain stand-in, not rebuilt.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An empty black view in place of the Unity scene. Messages to the scene are kept in memory
 * ("object.method(arg)") and logged; loading a scene from a local path is answered with the
 * engine's load-finished call back to U3dPlayer.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    /** Every message sent to the scene, oldest first. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String message = gameObject + "." + method + "(" + arg + ")";
        sentMessages.add(message);
        Log.d(TAG, message);
        if ("LoadLocalResource".equals(method)) {
            new Handler(Looper.getMainLooper()).post(() -> U3dPlayer.getUnityMessage(method));
        }
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    /** Ends the engine, which ends its process through kill(). */
    public void destroy() {
        Log.d(TAG, "destroy");
        kill();
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged");
    }

    protected void kill() {
        Process.killProcess(Process.myPid());
    }
}
