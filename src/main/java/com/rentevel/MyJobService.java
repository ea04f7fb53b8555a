package com.rentevel;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Job queued by MyFirebaseMessagingService for a push with a data payload. It has nothing to do
 * in the background, since the push posts its own notification, so it finishes at once.
 */
public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        // false tells the dispatcher no work is still running, so the job ends here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // false means a stopped job is not rescheduled.
        return false;
    }
}
