/*
 * Handles the response of the visit setup request. A visit with a non-blank hash becomes the
 * static visit token held on the request interceptor class, is saved to preferences, and updates
 * the visit refresh timer. The visitor hash and the country id are saved as well when present.
 * Failures are only logged.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitSetupCallback implements Callback<Visit> {

    final SetupVisitJob visitJob;

    public VisitSetupCallback(SetupVisitJob visitJob) {
        this.visitJob = visitJob;
    }

    @Override
    public void success(Visit visit, Response response) {
        handleVisit(visit, response);
    }

    public void handleVisit(Visit visit, Response response) {
        // A null visit or a blank hash changes nothing, so earlier tokens and the refresh timer
        // stay as they were.
        if (visit != null && StringUtils.isNotBlank(visit.getHash())) {
            UdemyAPIRequestInterceptor.visitToken = visit.getHash();
            visitJob.application
                    .addToSharedPref(
                            "com.veltaren.android.sa.javaProgrammingForAb.visit",
                            UdemyAPIRequestInterceptor.visitToken);
            SetupVisitJob.updateVisitRefreshTimer(visitJob.application);
            // Visitor and country are optional and each is checked on its own; a missing visitor
            // leaves the previous visitor token in place.
            if (visit.getVisitor() != null
                    && StringUtils.isNotBlank(visit.getVisitor()
                    .getHash())) {
                UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor()
                        .getHash();
                visitJob.application
                        .addToSharedPref(
                                "com.veltaren.android.sa.javaProgrammingForAb.visitor",
                                UdemyAPIRequestInterceptor.visitorToken);
            }
            if (visit.getCountry() != null
                    && StringUtils.isNotBlank(visit.getCountry()
                    .getId())) {
                visitJob.application
                        .addToSharedPref(
                                "com.veltaren.android.sa.javaProgrammingForAb.country",
                                visit.getCountry().getId());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // No retry happens here, and the stored tokens stay unchanged.
        L.e(retrofitError);
    }
}
