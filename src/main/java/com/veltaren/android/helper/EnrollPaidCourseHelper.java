/*
 * Completes a paid course enrollment after a store purchase: it loads the cached course, works out
 * country, currency and price, and asks the API client to enroll. If a course comes back, it is
 * marked as owned, saved, and the purchase is consumed through the payment controller. Every path
 * ends with a single CourseEnrollCompleteEvent on the event bus, which is how callers learn the
 * result.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {

    @Inject UdemyAPI.UdemyAPIClient udemyApiClient;
    @Inject PaymentController paymentController;
    @Inject EventBus eventBus;
    @Inject CourseModel courseModel;
    @Inject UdemyApplication application;

    public EnrollPaidCourseHelper() {
        // Fields are filled from the application object graph at construction, so they are set
        // before enrollToCourse runs.
        UdemyApplication.getObjectGraph().inject(this);
    }

    public void enrollToCourse(String purchaseData, String signature, long courseId, long cartId, String couponCode, String affiliateCode, String campaignCode) {
        boolean isSuccessful = false;
        String message = "";
        try {
            Course course = courseModel.load(courseId);
            // Falls back to US when no country is stored or the stored value is blank.
            String country = application.getStringFromSharedPref("com.veltaren.android.sa.javaProgrammingForAb.country");
            if (StringUtils.isBlank(country)) {
                country = "US";
            }
            String currencyCode = "USD";
            if (StringUtils.isNotBlank(course.getLocalPriceCurrencyCode())) {
                currencyCode = course.getLocalPriceCurrencyCode();
            }
            float amountMicros = 0.0f;
            if (course.getLocalPriceAmountMicros() != null) {
                // Converts micros to whole units, e.g. 19990000 micros becomes 19.99; a null local
                // price sends 0.
                amountMicros = course.getLocalPriceAmountMicros() / 1000000f;//micros
            }
            course = udemyApiClient.enrollPaidCourse(courseId, signature, cartId, couponCode, affiliateCode, amountMicros, currencyCode, country, campaignCode);
            if(course != null) {
                course.setIsMyCourse(true);
                courseModel.saveMyCourse(course);
                // Consumption comes after the save, so an exception in enrollPaidCourse or
                // saveMyCourse leaves the purchase unconsumed.
                paymentController.consume(purchaseData, signature);
            }
            isSuccessful = true;
        } catch (Throwable e) {
            L.e(e);
            message = e.getMessage();
        } finally {
            // Runs in finally so listeners get an event on success and failure alike; on failure,
            // message carries the exception's message.
            eventBus.post(new CourseEnrollCompleteEvent(courseId, isSuccessful, message));
        }
    }
}
