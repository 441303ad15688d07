/*
 * Maps a job tag to a new instance of the matching sync job for the job library.
 */
package com.syrodex.acupoint.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.welnenix.yangsheng.util.Log;

public class JJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        Log.i("creating job: " + tag);
        switch (tag) {
            case DeckSyncJob.TAG:
                return new DeckSyncJob();
            case CardSyncJob.TAG:
                return new CardSyncJob();
            default:
                // Any other tag yields null, so no job is created for it.
                return null;
        }
    }
}
