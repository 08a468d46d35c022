/*
 * Adds authorization and visit headers to each request made through the RestAdapter it is
 * installed on. A header is sent only when its static value is not blank, so a null, empty or
 * whitespace-only token adds nothing.
 */
package com.veltaren.android.client.helper;

import org.apache.commons.lang3.StringUtils;

import retrofit.RequestInterceptor;

public class UdemyAPIRequestInterceptor implements RequestInterceptor {
    public static String visitToken;
    public static String visitorToken;
    public static long visitLastRefreshTime;

    @Override
    public void intercept(RequestFacade request) {
        if (StringUtils.isNotBlank(UdemyAPIConstants.bearerToken)) {
            request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
        }
        if (StringUtils.isNotBlank(visitToken)) {
            request.addHeader("X-Visit-Token", visitToken);
        }
        if (StringUtils.isNotBlank(visitorToken)) {
            request.addHeader("X-Visitor-Token", visitorToken);
        }
    }
}
