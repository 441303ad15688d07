package com.welnenix.yangsheng;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * The test device, set up before each test's application starts: its shared storage is mounted
 * (Robolectric's default is "removed"), and as each test gets fresh app files, global.db is
 * checked again (the flag that says it was checked is static and outlives the test).
 */
public class AppTestEnvironment implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Field inited = Class.forName("com.welnenix.yangsheng.database.GlobalDB", true,
                    getClass().getClassLoader()).getDeclaredField("sInited");
            inited.setAccessible(true);
            inited.setBoolean(null, false);
        } catch (ClassNotFoundException e) {
            // global.db's classes are not in the build yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
