/*
 * Consumes an in-app purchase through the billing service, taking the token from the purchase's
 * JSON. Failures never reach the caller: a refused consume is logged with its response code, and
 * any thrown error, such as malformed JSON or a missing purchaseToken key, is logged and dropped.
 */
package com.veltaren.android.controller;

import com.android.vending.billing.InAppBillingService;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class PaymentController {

    private final UdemyApplication application;
    private final InAppBillingService billingService;

    public PaymentController(UdemyApplication application, InAppBillingService billingService) {
        this.application = application;
        this.billingService = billingService;
    }

    public void consume(String purchaseData, String signature) {
        try {
            String purchaseToken = new JSONObject(purchaseData).getString("purchaseToken");
            int response = billingService.consumePurchase(application.getPackageName(), purchaseToken);
            if (response != InAppBillingService.RESULT_OK) {
                L.d("consuming the purchase was refused: %d", response);
            }
        } catch (Throwable t) {
            L.e(t);
        }
    }
}
