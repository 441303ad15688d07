/*
 * A lifecycle service whose MyService() method creates a MyServiceObserver and registers it with
 * the service's lifecycle.
 */
package com.syrodex.acupoint

import androidx.lifecycle.LifecycleService

class MyService : LifecycleService() {

    fun MyService(){
        myServiceObserver = MyServiceObserver()
        lifecycle.addObserver(myServiceObserver!!)
    }


    /**
     * Stays null until MyService() runs.
     */
    private var myServiceObserver: MyServiceObserver? = null

    init {
        MyService()
    }


}
