// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase:firebase-jobdispatcher), which
// can't be had here. The app reads nothing of it.
package com.firebase.jobdispatcher;

/**
 * Holds nothing here; the library's carries the job's tag and extras.
 */
public final class JobParameters {
}
