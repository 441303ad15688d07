/*
 * Schedules and runs the periodic deck sync, which calls StudyService.sync and asks the job
 * library to reschedule whenever that returns false or throws. scheduleJob sets the request up
 * once: every 24 hours with a 5-minute flex, on any connected network, kept across reboots.
 */
package com.syrodex.acupoint.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.syrodex.acupoint.study.StudyService.StudyService;
import com.welnenix.yangsheng.util.Log;

import java.util.concurrent.TimeUnit;

public class DeckSyncJob extends Job {
    public static final String TAG = "job_study_deck_tag";

    @Override
    protected Result onRunJob(Params params) {
        boolean status = false;
        Log.i("running deck sync job. ");
        try {
            StudyService service = new StudyService(getContext());
            status = service.sync();
        } catch (Exception e) {
            Log.e(TAG + ": failed to run job : " + e.getMessage(), e);
        }
        return status ? Result.SUCCESS : Result.RESCHEDULE;
    }

    public static void scheduleJob() {
        JobManager instance = JobManager.instance();
        // Any existing request under TAG stops scheduling here, so repeated calls do not restart
        // the period.
        if (!instance.getAllJobRequestsForTag(TAG).isEmpty()) {
            return;
        }

        Log.i("schedule deck job");
        long interval = TimeUnit.HOURS.toMillis(24);
        long flex = TimeUnit.MINUTES.toMillis(5);
        try {
            new JobRequest.Builder(TAG)
                    .setPeriodic(interval, flex)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } catch (Exception e) {
            Log.e("schedule deck sync job failed: " + e.getMessage(), e);
        }
    }
}
