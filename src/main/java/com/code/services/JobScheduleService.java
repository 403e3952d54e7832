/*
 * A job service whose callbacks do no work: a started job is reported as still running, and a
 * stopped one asks to be rescheduled.
 */
package com.code.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobScheduleService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
