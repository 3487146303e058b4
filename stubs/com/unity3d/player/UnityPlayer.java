/*
 * Stand-in for the Unity engine's UnityPlayer: the engine isn't here, so a message meant for a
 * Unity GameObject is logged as gameObject.method(message) under tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
