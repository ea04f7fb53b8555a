// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher), which
// can't be had here. Started by FirebaseJobDispatcher.schedule through Context.startService; each
// start runs onStartJob once, and the service stops itself when onStartJob returns false.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Returns true if work goes on after this returns; false if the job is done. */
    public abstract boolean onStartJob(JobParameters job);

    /** Not called by this stand-in, which never interrupts a job. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!onStartJob(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives null here; the real JobService returns a binder.
        return null;
    }
}
