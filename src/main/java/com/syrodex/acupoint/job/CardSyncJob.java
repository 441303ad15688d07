/*
 * Runs and schedules the background job that synchronizes study cards through CardDualSyncEngine.
 * scheduleJob requests one run in a 23-hour window starting at the next 01:00, needing a network
 * connection and kept across reboots. schedulePush cancels every pending request under the same
 * tag and asks for a run within about 100 ms. onRunJob reports success only when the engine's sync
 * returns true, so a failed or thrown sync goes back to the job library to reschedule.
 */
package com.syrodex.acupoint.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.syrodex.acupoint.study.StudyService.CardDualSyncEngine;
import com.welnenix.yangsheng.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CardSyncJob extends Job {
    public static final String TAG = "job_study_card_sync_tag";

    @Override
    protected Result onRunJob(Params params) {
        boolean status = false;
        Log.i("running card sync job[" + hashCode() + "]. ");
        try {
            CardDualSyncEngine engine = new CardDualSyncEngine(getContext());
            status = engine.sync();

        } catch (Exception e) {
            Log.e(TAG + ": failed to run job: " + e.getMessage(), e);
        }

        // A false status covers both an engine result of false and any exception caught above.
        return (status ? Result.SUCCESS : Result.RESCHEDULE);
    }

    @Override
    protected void onReschedule(int newJobId) {
        Log.i("rescheduled job to " + newJobId);
    }

    public static void scheduleJob() {
        Log.i("schedule card sync job");

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Delay until the next 01:00, ignoring seconds: at 14:20 it is (24-14)%24 = 10 h plus
        // 60-20 = 40 min, landing on 01:00; at 00:30 it is 0 h plus 30 min; at 01:00 it is 23 h
        // plus 60 min, a full day ahead.
        long startTime = TimeUnit.HOURS.toMillis((24 - hour) % 24)
                + TimeUnit.MINUTES.toMillis(60 - minute);
        long window_start = startTime;
        // The window stays open for 23 hours after its start, so the run can happen any time
        // before the following midnight.
        long window_end = 0
                + window_start + TimeUnit.HOURS.toMillis(23);

        try {
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(window_start, window_end)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        } catch (Exception e) {
            Log.e("cannot schedule card sync job." + e.getMessage(), e);
        }
    }

    public static void schedulePush() {
        Log.i("schedule card sync push job");
        try {
            // Both scheduling methods use TAG, so this also drops the daily request made by
            // scheduleJob.
            JobManager.instance().cancelAllForTag(TAG);
            long window_start = TimeUnit.MILLISECONDS.toMillis(50);
            long window_end = 0
                    + window_start + TimeUnit.MILLISECONDS.toMillis(100);

            new JobRequest.Builder(TAG)
                    .setExecutionWindow(window_start, window_end)
                    .build()
                    .schedule();
        } catch (Exception e) {
            Log.e("cannot schedule card sync job." + e.getMessage(), e);
        }
        Log.i("scheduled card sync push job");
    }
}
