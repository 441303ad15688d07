/*
 * Compares an integer data version on the server with the last version stored locally for the
 * logged-in user and a type tag, then lets subclasses pull, push or both to bring the two
 * together. sync needs a username first, then reads the remote version through getRemoteVersion,
 * which answers -1 for any failure and so aborts the sync. The local version goes to the
 * subclass's pull and push, which return true on success.
 */
package com.syrodex.acupoint.job;

import android.content.Context;

import com.syrodex.acupoint.service.VersionService;
import com.syrodex.acupoint.study.StudyService.VersionBL;
import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class DualSyncEngine {
    protected final Context mContext;

    protected String tag;

    /**
     * type becomes the tag used both for the server version query and for the local version
     * record.
     */
    public DualSyncEngine(Context context, String type) {
        mContext = context;
        tag = type;
    }

    public boolean sync() {
        String username = MyApp.sUserInfo.mUsername;
        if(username == null || username.isEmpty()){
            Log.i("user doesn't logged in. sync another time");
            return false;
        }

        Log.i(tag + " sync begin");

        boolean status = false;
        try {
            boolean remote_exist = true;
            boolean push = false;
            boolean pull = false;

            Log.i("loading remote version");
            // -1 means no token, an HTTP failure, a non-zero error code or an IOException; the
            // sync then returns false.
            int remote_version = getRemoteVersion();
            if (remote_version > -1) {
                remote_exist = true;
            } else {
                remote_exist = false;
            }

            if (!remote_exist) {
                Log.e("unable to load remote version. abort sync " + tag);
                return remote_exist;
            }
            Log.i("remote version: " + remote_version);

            Log.i("loading local version");
            VersionBL versionBL = new VersionBL(mContext);
            Version version = versionBL.getLastVersion(username, tag);
            // With no local record the local version counts as 0; a non-numeric stored version
            // throws and ends the sync as failed.
            int local_version = 0;
            if (version != null) {
                local_version = Integer.parseInt(version.getVersion());
            }

            Log.i("local version: " + local_version);

            if (remote_version == local_version) {
                Log.i("sync stop: remote version == local version == " + local_version);
                return true;
            }

            // Examples: remote 5, local 3 gives pull only; remote 5, local 7 gives push only;
            // remote 5 with no local record gives pull only; remote 0 with a local record, which
            // must be non-zero to get here, gives push only.
            if (remote_version > 0) {
                pull = version != null && remote_version > local_version ? true : version == null ? true : false;
                push = version != null && local_version > remote_version ? true : false;
            } else {
                push = version != null ? true : false;
            }

            // without a pull the result counts as successful so far
            boolean pulled = true;
            if (pull) {
                Log.i("pull last " + tag + " data");
                pulled = pull(local_version);
            }

            if (push) {
                Log.i("push last " + tag + " data ");
                // If the pull failed, push is never called and status stays false.
                status = pulled && push(local_version);
            } else {
                status = pulled;
            }
        } catch (Exception e) {
            Log.e(tag + " sync failed ." + e.getMessage(), e);
        }

        Log.i(tag + " sync end with status: " + status);
        return status;
    }

    public int getRemoteVersion() {
        VersionService versionService = RetrofitManager.getRetrofit().create(VersionService.class);

        if (MyApp.token == null || MyApp.token.isEmpty()) {
            Log.w("current token is empty. not logged in? user:" + MyApp.sUserInfo.mUsername);
            return -1;
        }

        Call<RestResponse<Integer>> cst = versionService.get(tag);

        try {
            Response<RestResponse<Integer>> response = cst.execute();
            if (response.isSuccessful()) {
                // An error code of 0 in the body marks success; any other code is logged and falls
                // through to -1.
                if (response.body().getError() == 0) {
                    return response.body().getData();
                } else {
                    Log.w(response.body().getMsg());
                }
            } else {
                Log.w("get remote version failed " + response.code());
            }
        } catch (IOException e) {
            Log.e("get remote version failed:" + e.getMessage(), e);
        }
        return -1;
    }

    abstract protected boolean pull(int version);

    abstract protected boolean push(int version);
}
