/*
 * Logs in again with the credentials MyApp has saved. The one-argument constructor runs
 * getLoginResult inside an AsyncTask and passes its code to the listener on the main thread. The
 * no-argument constructor starts nothing, so callers can run getLoginResult themselves on a thread
 * they choose.
 */
package com.welnenix.yangsheng.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebService;

import java.net.UnknownHostException;

public class AutoLogin {

    private LoginResult mResult;

    public AutoLogin(LoginResult result) {
        this.mResult = result;
        LoginTask task = new LoginTask();
        task.execute();
    }

    /**
     * Starts no task; use this constructor to call getLoginResult directly.
     */
    public AutoLogin() {

    }

    public interface LoginResult {
        void onResult(int result);
    }

    private class LoginTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Void... params) {

            return getLoginResult();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mResult != null) {
                mResult.onResult(result);
            }
            MyLog.logi("TAG", "result:" + result);
        }
    }

    /**
     * Reloads the saved user info, then takes one of two paths. If MyApp already reports a login,
     * it asks WebService.loginForToken for a token. Otherwise it runs MyApp.loginInBackground with
     * the same saved values.
     */
    public int getLoginResult() {
        int res;
        String openId;
        String openType;
        try {
            MyApp.getInstance();
            MyApp.loadUserInfo();
            String userName = MyApp.sUserInfo.mUsername;
            String password = MyApp.sUserInfo.mPasswd;
            openId = MyApp.sUserInfo.getOpenId();
            openType = MyApp.sUserInfo.getOpenType();

            // -100000 means the saved data is unusable: either there is no user name, or there is
            // neither a password nor an open id.
            if (TextUtils.isEmpty(userName)) {
                return -100000;
            }
            if (TextUtils.isEmpty(password) && TextUtils.isEmpty(openId)) {
                return -100000;
            }

            if (MyApp.isLoginOK()) {
                res = WebService.loginForToken(openType, userName, password, openId, null);
            } else {
                res = MyApp.loginInBackground(userName, password, openId, openType, null);
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            res = WebService.ERROR_UNKNOW_HOST;
        } catch (Exception e) {
            e.printStackTrace();
            res = WebService.ERROR_UNKNOW;
        }
        return res;
    }
}
