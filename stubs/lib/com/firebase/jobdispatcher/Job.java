// Stand-in for Firebase JobDispatcher's Job (com.firebase:firebase-jobdispatcher), which can't be
// had here. A job is just the JobService class to run; its tag is not kept, since jobs run at once.
package com.firebase.jobdispatcher;

public final class Job {

    final Class<? extends JobService> service;

    private Job(Class<? extends JobService> service) {
        this.service = service;
    }

    public static final class Builder {

        private Class<? extends JobService> service;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        /**
         * Checks nothing here; the library's build throws on an invalid job.
         */
        public Job build() {
            return new Job(service);
        }
    }
}
