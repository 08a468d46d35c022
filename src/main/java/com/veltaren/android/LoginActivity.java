package com.veltaren.android;

import android.app.Activity;

/** Where the splash screen sends a user without a session; the login screen itself is outside this code. */
public class LoginActivity extends Activity {
}
