/*
 * Declares the Retrofit version 1.1 API calls the app makes, and Retrofit builds the client from
 * the nested interface, taking each method's verb, path and argument placement from its
 * annotations.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedString;

public class UdemyAPI {

    public interface UdemyAPIClient {
        /**
         * Synchronous: the calling thread waits for the answer, and with Retrofit 1 an error
         * status arrives as a thrown RetrofitError that the caller must handle.
         */
        @GET("/api-1.1/fraud-users/{userId}")
        User checkFraudUser(@Path("userId") Long userId);

        /**
         * Asynchronous: returns at once and hands the parsed Visit or the failure to the callback
         * later.
         */
        @GET("/api-1.1/visits/me")
        void getVisitHash(@Query("utm_id") String utmId, @Query("utm_source") String utmSource, @Query("utm_term") String utmTerm,
                          @Query("utm_medium") String utmMedium, @Query("utm_matchtype") String utmMatchType,
                          @Query("utm_content") String utmContent, @Query("utm_name") String utmName, Callback<Visit> callback);

        @GET("/api-1.1/courses/{courseId}")
        Course getCourse(@Path("courseId") Long courseId);

        /**
         * Each field becomes a name=value pair of the form body in declared order, the exact order
         * the paid-enroll test expects.
         */
        @FormUrlEncoded
        @POST("/api-1.1/courses/{courseId}/enroll-paid")
        Course enrollPaidCourse(@Path("courseId") long courseId, @Field("signature") String signature, @Field("cart_id") long cartId,
                                @Field("coupon_code") String couponCode, @Field("affiliate_code") String affiliateCode,
                                @Field("amount") float amount, @Field("currency") String currencyCode,
                                @Field("country") String country, @Field("campaign_code") String campaignCode);

        /**
         * Returns the raw Response, so the caller judges status and body itself.
         */
        @PUT("/api-1.1/users/me/devices/{registrationId}")
        Response registerDevice(@Path("registrationId") String registrationId, @Body TypedString deviceParameters);
    }
}
