package com.veltaren.android;

import android.app.Activity;

/** Where the splash screen sends a logged-in user or a deep link; the main screen itself is outside this code. */
public class MainActivity extends Activity {
}
