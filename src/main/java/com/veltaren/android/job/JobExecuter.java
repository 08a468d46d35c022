/*
 * Wraps a JobManager whose injector passes every job to the application's object graph, so a job's
 * @Inject fields are filled from UdemyModule's singletons. The graph is read when a job is
 * injected, not when the executer is built; addJob hands a job straight to the manager.
 */
package com.veltaren.android.job;

import android.content.Context;

import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.veltaren.android.UdemyApplication;

public class JobExecuter {

    private final JobManager jobManager;

    public JobExecuter(Context context) {
        jobManager = new JobManager(context, new Configuration.Builder(context)
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(BaseJob job) {
                        UdemyApplication.getObjectGraph().inject(job);
                    }
                })
                .build());
    }

    public void addJob(Job job) {
        jobManager.addJob(job);
    }
}
