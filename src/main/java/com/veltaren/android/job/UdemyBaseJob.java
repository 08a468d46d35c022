/*
 * Base for the app's jobs: the constructors chain down to one that turns network need, an optional
 * group, a Priority and a delay into queue Params, passing priority.value as the number. The
 * shorter constructors leave the job ungrouped with no delay.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends Job {

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority) {
        this(requiresNetwork, priority, 0);
    }

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority, int delayInMs) {
        this(requiresNetwork, null, priority, delayInMs);
    }

    protected UdemyBaseJob(boolean requiresNetwork, String groupId, Priority priority, int delayInMs) {
        super(new Params(priority.value).setRequiresNetwork(requiresNetwork).groupBy(groupId).delayInMs(delayInMs));
    }

    /** True when the API refused the call as not authorized (405). */
    protected boolean isNotAuth405Exception(Throwable throwable) {
        // getResponse is null when no HTTP response arrived, as with a network failure, so it is
        // checked before reading the status.
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                && ((RetrofitError) throwable).getResponse().getStatus() == 405;
    }
}
