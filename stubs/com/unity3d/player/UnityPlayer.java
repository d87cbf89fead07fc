// Stand-in for the Unity engine's player, which can't be had here: only the member the project reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The activity the player runs in; UnityPlayerActivity sets it as the player starts. */
    public static Activity currentActivity;
}
