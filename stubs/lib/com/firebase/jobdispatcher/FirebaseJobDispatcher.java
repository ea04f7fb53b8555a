// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (com.firebase:firebase-jobdispatcher),
// which can't be had here. Scheduling runs the job now: it starts the job's JobService with an
// explicit Intent (no constraints, no retries, no deduplication by tag).
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Returns nothing here; the library's schedule returns a result code.
     */
    public void schedule(Job job) {
        driver.context.startService(new Intent(driver.context, job.service));
    }
}
