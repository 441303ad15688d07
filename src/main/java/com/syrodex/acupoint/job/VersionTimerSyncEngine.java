/*
 * Limits a string-versioned pull to at most one run per ten hours for the current user and type
 * tag, keeping the version in VersionBL and reporting the outcome to subclass callbacks. A
 * subclass's pull receives the stored version, or that of a fresh record when none exists, and
 * returns the new version string. Exceptions are caught, reported as failure and turned into
 * false.
 */
package com.syrodex.acupoint.job;

import android.content.Context;

import com.syrodex.acupoint.study.StudyService.VersionBL;
import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.Log;

public abstract class VersionTimerSyncEngine {
    protected final Context mContext;

    protected String tag;
    /**
     * Minimum gap, in hours, between two syncs of the same tag.
     */
    protected final int time_int = 10;

    public VersionTimerSyncEngine(Context context, String type) {
        mContext = context;
        tag = type;
    }

    public boolean sync() {

        Log.i(tag + "studyService----------- sync begin");

        boolean status = false;
        try {
            Log.i("studyService-----------load local version");
            VersionBL versionBL = new VersionBL(mContext);
            String uid_current = MyApp.sUserInfo.mUsername ;

            // Only a missing token for a real user aborts: a null user id or the id "0" continues
            // without one.
            if((MyApp.token == null || MyApp.token.isEmpty()) && (uid_current != null && !uid_current.equals("0"))) {
                Log.w("studyService-----------couldn't get user token, stop sync.");

                notifyDataSyncFailure("couldn't get user token, stop sync.");
                return false;
            }

            Version version = versionBL.getLastVersion(uid_current, tag);

            // sync_time is in milliseconds and the hours are divided down as integers, so 9 h 59
            // min counts as 9 and skips, while 10 h or more proceeds.
            if(version != null && (System.currentTimeMillis()/1000 - version.getSync_time()/1000)/60/60 < time_int ) {
                Log.i("studyService-----------last sync less than " + time_int + " hrs. skip sync " + tag +" uid:"+uid_current);
                return true;
            }

            if(version == null) {
                Log.i("studyService-----------no local version.");
                version = new Version();
                version.setUid(uid_current);
                version.setType(tag);
                version.setSync_time(System.currentTimeMillis());
            }

            String new_version = pull(version.getVersion());

            Log.i(tag + "studyService----------- sync end with status: " + status + " current version: " + new_version);

            // Success needs a non-null result longer than five characters.
            status = new_version != null && new_version.length() > 5;

            if(status) {
                // The store is written only when the version changed.
                if (!new_version.equals(version.getVersion())) {
                    versionBL.save(version.getUid(), version.getType(), new_version);
                }
            }

            if(status) {
                notifyDataSyncFinished();
            } else {
                notifyDataSyncFailure(null);
            }
            return status;
        } catch (Exception e) {
            Log.e("studyService-----------cannot sync:" + e.getMessage(), e);
            notifyDataSyncFailure(e.getMessage());
            return false;
        }
    }

    abstract protected void notifyDataSyncFailure(String message);

    abstract protected void notifyDataSyncFinished();

    abstract protected String pull(String version);
}
