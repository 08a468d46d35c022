package com.apsalar.sdk;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the Apsalar analytics SDK, which no registry serves: it only logs the event. */
public class Apsalar {

    public static void event(String name, JSONObject params) {
        Log.i("Apsalar", name + " " + params);
    }
}
