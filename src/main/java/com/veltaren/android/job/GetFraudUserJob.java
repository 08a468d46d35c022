/*
 * Background job that asks the API whether a user is flagged and stores the answer as the
 * can-buy-courses flag in the UserInfo preferences. A response whose user ID matches turns buying
 * off, and a 404 response turns it back on. Any other response or error leaves the flag as it was.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {

    @Inject transient UdemyAPI.UdemyAPIClient udemyApiClient;
    @Inject transient EventBus eventBus;
    @Inject transient UdemyApplication application;
    private Long userId;

    public GetFraudUserJob(Long userId) {
        super(true, Priority.USER_FACING);
        this.userId = userId;
    }

    public GetFraudUserJob(Long userId, int delayInMs) {
        super(true, Priority.USER_FACING, delayInMs);
        this.userId = userId;
    }

    @Override
    public void onAdded() {}

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Retries on failures except those that isNotAuth405Exception matches.
        return !isNotAuth405Exception(throwable);
    }

    @Override
    public void onRun(){
        SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        try {
            User fraudUser = udemyApiClient.checkFraudUser(userId);
            // Compares primitive values, because == on two Long objects would compare references.
            if (fraudUser != null && fraudUser.getId().longValue() == userId.longValue()) {
                // commit writes synchronously, so the flag is stored before onRun returns.
                prefs.edit().putBoolean("com.veltaren.android.sa.javaProgrammingForAb.can_buy_courses", false).commit();
            }

        } catch(Throwable t) {
            if(t instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) t;
                if(error.getResponse() != null) {
                    // A 404 is taken as the user not being flagged, so buying is allowed again.
                    if (error.getResponse().getStatus() == 404) {
                        prefs.edit().putBoolean("com.veltaren.android.sa.javaProgrammingForAb.can_buy_courses", true).commit();
                    }
                }
            }
        }
    }

    @Override
    protected void onCancel() {}

}
