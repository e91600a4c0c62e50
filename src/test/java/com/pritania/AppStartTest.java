/*
 * Robolectric test that the application's activity lifecycle tracker records a created activity as
 * current and drops it from its list once the activity is destroyed.
 */
package com.pritania;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void lifecycleCallbacksTrackCreatedActivitiesUntilDestroyed() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // create() alone is enough here for the tracker to report the activity as current.
        assertSame(activity, app.lifecycleCallbacks.getCurrentActivity());
        controller.destroy();
        assertFalse(app.lifecycleCallbacks.getActivityList().contains(activity));
        // The empty list also shows that no other activity was left tracked.
        assertTrue(app.lifecycleCallbacks.getActivityList().isEmpty());
    }
}
