/*
 * Tracks the app's live activities by adding each one when it is created and removing it when it
 * is destroyed, so once registered with the Application the list holds them in creation order.
 * Other code can then read the list, take the newest activity or finish them all.
 */
package com.pritania

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.LinkedList

/**
 * 生命周期
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Oldest activity first, newest last; onActivityCreated appends, so the last element is the
     * most recently created one still alive.
     */
    internal var list = LinkedList<Activity>()

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // 每创建一个Activity都把它加入list中
        if (activity != null) {
            list.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // 销毁了谁，把对应的Activity从列表中移除
        if (activity != null) {
            list.remove(activity)
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        // 这些方法我们暂时都不需要，都不用执行代码
    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStopped(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

    /**
     * Returns the live list itself, not a copy, so callers that modify it change what this class
     * tracks.
     */
    fun getActivityList(): LinkedList<Activity> {
        return list
    }

    /**
     * Calls finish() on every tracked activity in creation order.
     */
    fun exitApp() {
        for (activity in list) {
            activity.finish()
        }
    }

    /**
     * LinkedList.last throws NoSuchElementException when no activity is alive, such as before the
     * first one is created.
     */
    fun getCurrentActivity(): Activity {
        return list.last
    }


}
