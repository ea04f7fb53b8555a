// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (com.firebase:firebase-jobdispatcher),
// which can't be had here. Scheduling runs the job now: it starts the job's JobService with an
// explicit Intent carrying the tag (no constraints, no retries, no deduplication by tag).
package com.firebase.jobdispatcher;

import android.content.Intent;
import android.util.Log;

public class FirebaseJobDispatcher {

    /** Intent extra holding the job's tag. */
    public static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Starts the job's service. If Android refuses a start from the background (8.0+), the job is
     * dropped with a warning rather than crashing the caller.
     */
    public void schedule(Job job) {
        Intent intent = new Intent(driver.context, job.service).putExtra(EXTRA_TAG, job.tag);
        try {
            driver.context.startService(intent);
        } catch (IllegalStateException e) {
            Log.w("FirebaseJobDispatcher", "Could not start job " + job.tag, e);
        }
    }
}
