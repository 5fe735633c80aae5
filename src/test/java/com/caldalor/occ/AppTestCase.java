package com.caldalor.occ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.caldalor.occ.util.OCCPrefs;
import com.caldalor.occ.widget.HomeActivity;

import device.Device;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts HomeActivity as the launcher does and drives it by taps, as the device stand-in does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Set by start. A second start in the same test replaces controller and activity.
     */
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void resetAppState() throws Exception {
        // OCCPrefs is a process-wide singleton; each test starts the app as a new process would.
        Field instance = OCCPrefs.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so set takes a null object.
        instance.set(null, null);
        Device.holdBackgroundWork();
    }

    /**
     * Tablet qualifiers must be set before the activity is built. They are never reset here, so a
     * phone start after a tablet start in one test still sees tablet qualifiers.
     */
    protected HomeActivity start(boolean tablet) {
        if (tablet) {
            RuntimeEnvironment.setQualifiers(Device.TABLET);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Every start and tap ends with Device.settle, so assertions read the screen after queued
        // work has run.
        Device.settle();
        return activity;
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        Device.settle();
    }

    /** Taps the shown view with this id name or text, as the device stand-in does. */
    protected void tap(String idOrText) {
        Device.find(activity, idOrText).performClick();
        Device.settle();
    }

    protected String text(int id) {
        // Throws when the id is absent or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected Fragment current() {
        // Null when no fragment sits in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected String title() {
        return text(R.id.toolbar_title);
    }

    protected boolean backButtonShown() {
        // isShown is false when the view or any parent is not VISIBLE.
        return activity.findViewById(R.id.back_button).isShown();
    }

    protected String topTag() {
        return OCCPrefs.instance(activity).getCurrentFragmentTag();
    }

    protected Intent nextStartedActivity() {
        // Each call removes the intent it returns. A second call gives the next one, or null when
        // there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
