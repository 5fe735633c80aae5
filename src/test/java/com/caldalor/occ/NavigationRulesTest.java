/*
 * Checks the stack of fragment tags kept by OCCPrefs, first on its own and then through the
 * activity's updateFragment and back press. The tests compare the top tag with the fragment
 * manager's back stack and with the fragment on screen.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;

import com.caldalor.occ.fragments.DashboardFragment;
import com.caldalor.occ.fragments.ResourceCenterFragment;
import com.caldalor.occ.fragments.SubmitTicketFragment;
import com.caldalor.occ.util.OCCPrefs;

import device.Device;

import org.junit.Test;

/** The fragment-tag stack that back and updateFragment keep in step with the back stack. */
public class NavigationRulesTest extends AppTestCase {

    @Test
    public void tagStackPushesPopsAndClears() {
        // Setting a tag pushes it and popping removes the top. After clearing, the top reads null,
        // and popping the empty stack still gives null rather than failing.
        OCCPrefs prefs = OCCPrefs.instance(start(false));
        prefs.setCurrentFragmentTag("A");
        prefs.setCurrentFragmentTag("B");
        assertEquals("B", prefs.getCurrentFragmentTag());
        prefs.popCurrentFragmentTag();
        assertEquals("A", prefs.getCurrentFragmentTag());
        prefs.clearCurrentFragmentTag();
        assertNull(prefs.getCurrentFragmentTag());
        prefs.popCurrentFragmentTag();
        assertNull(prefs.getCurrentFragmentTag());
    }

    @Test
    public void updateFragmentClearingTheBackStackKeepsTheDashboardTagUnderneath() {
        start(false);
        tap(R.id.cardView_submitticket);
        // Called from the submit-ticket screen with true, this leaves exactly one back stack
        // entry. Back still lands on the dashboard, whose tag stayed underneath.
        activity.updateFragment(new ResourceCenterFragment(), "ResourceCenterFragment", true);
        Device.settle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("ResourceCenterFragment", topTag());
        activity.onBackPressed();
        Device.settle();
        assertTrue(current() instanceof DashboardFragment);
        assertEquals("DashboardFragment", topTag());
    }

    @Test
    public void updateFragmentWithoutTagAddsNoBackStackEntryNorTag() {
        start(false);
        // With a null tag and false, the fragment is shown with no back stack entry, and the
        // dashboard tag stays on top.
        activity.updateFragment(new SubmitTicketFragment(), null, false);
        Device.settle();
        assertTrue(current() instanceof SubmitTicketFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("DashboardFragment", topTag());
    }
}
