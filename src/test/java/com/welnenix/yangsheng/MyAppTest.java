/*
 * Puts a login name and mobile into the "settings" preferences, calls onCreate on the running
 * application a second time, and checks that the static user info then holds both values and is
 * the very object that MyApp.currentUser points to.
 */
package com.welnenix.yangsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application the manifest names restores the saved login when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void onCreateLoadsTheSavedLogin() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("LoginName", "u42").putString("LoginMobile", "13800000000").commit();
        app.onCreate();
        assertEquals("u42", MyApp.sUserInfo.mUsername);
        assertEquals("13800000000", MyApp.sUserInfo.getMobile());
        assertSame(MyApp.sUserInfo, MyApp.currentUser);
    }
}
