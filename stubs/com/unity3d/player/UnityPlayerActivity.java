/*
 * Stand-in for the game engine's launch activity: the engine itself is not rebuilt here. It is the
 * activity that a tap on the receiver's notification opens.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * The body is empty here, unlike Unity's, which creates and shows its player view.
 */
public class UnityPlayerActivity extends Activity {
}
