package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served by any registry).
 * A plain Activity: the players it would host never start here (see YouTubePlayerView).
 */
public class YouTubeBaseActivity extends Activity {
}
