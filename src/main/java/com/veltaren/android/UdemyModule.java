/*
 * Declares the Dagger bindings for the app. Every provider is a singleton, so the process shares
 * one EventBus, one JobExecuter, one CourseModel, one billing service and one RestAdapter. Both
 * API client interfaces are created from that same RestAdapter, so every call through either uses
 * the same endpoint and UdemyAPIRequestInterceptor.
 */
package com.veltaren.android;

import com.android.vending.billing.InAppBillingService;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.EnrollPaidCourseHelper;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;
import com.veltaren.android.job.UpdateMyCourses;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.RestAdapter;

@Module(injects = {
        UpdateMyCourses.class, GetCourse.class, GetFraudUserJob.class, SetupVisitJob.class,
        EnrollPaidCourseHelper.class, JobExecuter.class, CourseModel.class, InAppBillingService.class,
        UdemyAPI.UdemyAPIClient.class, EventBus.class
})
public class UdemyModule {

    private final UdemyApplication application;

    public UdemyModule(UdemyApplication application) {
        this.application = application;
    }

    @Provides @Singleton UdemyApplication provideApplication() {
        return application;
    }

    @Provides @Singleton EventBus provideEventBus() {
        return new EventBus();
    }

    @Provides @Singleton JobExecuter provideJobExecuter() {
        return new JobExecuter(application);
    }

    @Provides @Singleton RestAdapter provideRestAdapter() {
        // the base URL is read at each request, so that a changed setting takes effect
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override public String getUrl() { return UdemyAPIConstants.baseUrl; }
                    @Override public String getName() { return "default"; }
                })
                .setRequestInterceptor(new UdemyAPIRequestInterceptor())
                .build();
    }

    // Retrofit builds the interface's implementation from its annotations; the adapter's endpoint
    // and interceptor apply to each method.
    @Provides @Singleton UdemyAPI.UdemyAPIClient provideUdemyAPIClient(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI.UdemyAPIClient.class);
    }

    @Provides @Singleton UdemyAPI20.UdemyAPI20Client provideUdemyAPI20Client(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI20.UdemyAPI20Client.class);
    }

    @Provides @Singleton CourseModel provideCourseModel() {
        return new CourseModel(application);
    }

    @Provides @Singleton InAppBillingService provideInAppBillingService() {
        return new InAppBillingService();
    }

    // Dagger passes in the singleton from provideInAppBillingService, so the controller and any
    // class injected with InAppBillingService share one instance.
    @Provides @Singleton PaymentController providePaymentController(InAppBillingService billingService) {
        return new PaymentController(application, billingService);
    }
}
