// Stand-in for JCore's JCommonService, written from the app's calls: the service the app
// subclasses so that JPush can run in its process. Nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
