/*
 * Logs events of whatever lifecycle it is added to: initVideo fires on ON_CREATE and pausePlay on
 * ON_DESTROY.
 */
package com.syrodex.acupoint

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.welnenix.yangsheng.util.Log

class MyServiceObserver : LifecycleObserver {

    private val TAG = "MyServiceObserver"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun initVideo() {
        // TAG and the method name are joined with no separator.
        Log.i(TAG + "initVideo")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun pausePlay() {
        Log.i(TAG + "pausePlay")
    }
}
