// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: only the field the app reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Nothing in this stub ever assigns this field, unlike Unity's UnityPlayer, which sets it when
     * created.
     */
    public static Activity currentActivity;
}
