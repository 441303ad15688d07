package com.welnenix.yangsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application the manifest names starts and sets up what the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void onCreateSetsUpChannelUserAndManagers() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApp);
        MyApp app = (MyApp) context;
        assertSame(app, MyApp.getInstance());
        assertSame(app, MyApp.instance);
        assertEquals(app.getString(R.string.channel), MyApp.sAppChannel);
        assertNotNull(MyApp.getDownloadManager());
        assertNotNull(MyApp.getUserManager());
        assertNotNull(MyApp.getMessageManager());
        assertNotNull(MyApp.getJingLuoDataManager());
        assertTrue(ImageLoader.getInstance().isInited());
    }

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
