/*
 * Checks paid enrollment. With the course stored, a form POST goes out, the answered course is
 * saved as one of the user's courses, the purchase is consumed and a successful
 * CourseEnrollCompleteEvent is posted; an empty answer still succeeds; an unstored course fails
 * before any request and leaves the purchase unconsumed.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.*;

import com.android.vending.billing.InAppBillingService;
import com.veltaren.android.AppTest;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class EnrollPaidCourseHelperTest extends AppTest {
    /**
     * Purchase JSON handed to enrollToCourse; its token is the one recorded as owned and then
     * checked for consumption.
     */
    private static final String PURCHASE = "{\"purchaseToken\":\"purchase-1\"}";

    @Test
    public void enrollsStoresTheCourseAndConsumesThePurchase() throws Exception {
        CourseModel courseModel = graph(CourseModel.class);
        courseModel.saveMyCourse(new Course(5L, "Paid", 0, false, "EUR", 19990000L));
        InAppBillingService billing = graph(InAppBillingService.class);
        // Owned purchases can be consumed once: the first consume returns RESULT_OK, any later one
        // RESULT_ITEM_NOT_OWNED.
        billing.recordOwnedPurchase("purchase-1");
        server.enqueue(new MockResponse().setBody("{\"id\":5,\"title\":\"Paid\"}"));

        new EnrollPaidCourseHelper().enrollToCourse(PURCHASE, "sig", 5, 77, "COUPON", "AFF", "CAMP");

        // Amount, currency and country are not among enrollToCourse's arguments, yet the body must
        // carry 19.99, EUR and US.
        assertEquals("signature=sig&cart_id=77&coupon_code=COUPON&affiliate_code=AFF&amount=19.99&currency=EUR&country=US&campaign_code=CAMP",
                server.takeRequest().getBody().readUtf8());
        assertTrue(courseModel.load(5).isMyCourse());
        // A second consume is refused, which proves the helper already consumed purchase-1.
        assertEquals(InAppBillingService.RESULT_ITEM_NOT_OWNED, billing.consumePurchase(application.getPackageName(), "purchase-1"));
        assertTrue(((CourseEnrollCompleteEvent) events.get(0)).isSuccessful);
    }

    @Test
    public void anEnrollAnsweredWithNoCourseStillSucceeds() {
        graph(CourseModel.class).saveMyCourse(new Course(5L, "Paid", 0, false, null, null));
        server.enqueue(new MockResponse());

        new EnrollPaidCourseHelper().enrollToCourse(PURCHASE, "sig", 5, 77, null, null, null);

        assertTrue(((CourseEnrollCompleteEvent) events.get(0)).isSuccessful);
    }

    @Test
    public void aCourseNotStoredFailsWithoutSendingOrConsuming() {
        InAppBillingService billing = graph(InAppBillingService.class);
        billing.recordOwnedPurchase("purchase-1");

        new EnrollPaidCourseHelper().enrollToCourse(PURCHASE, "sig", 6, 77, null, null, null);

        assertFalse(((CourseEnrollCompleteEvent) events.get(0)).isSuccessful);
        assertEquals(0, server.getRequestCount());
        // Consuming succeeds here, which proves the helper never consumed it.
        assertEquals(InAppBillingService.RESULT_OK, billing.consumePurchase(application.getPackageName(), "purchase-1"));
    }
}
