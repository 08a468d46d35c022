package com.veltaren.android.client.helper;

public class UdemyAPIConstants {
    public static String bearerToken;
    /** The API server; tests point it at a server on this machine. */
    public static String baseUrl = "https://www.veltaren.com";
}
