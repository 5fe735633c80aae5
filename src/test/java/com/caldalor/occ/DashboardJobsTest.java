/*
 * Drives the app's first screens on phone and tablet configurations through AppTestCase. Each test
 * starts HomeActivity and taps cards or buttons by id. It then checks the shown fragment, the
 * toolbar title, whether the back button is shown, the fragment tag recorded in OCCPrefs, the
 * WebView's address or the next started intent. Each back press is followed by Device.settle, as
 * tap does after its click.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.caldalor.occ.fragments.DashboardFragment;
import com.caldalor.occ.fragments.ResourceCenterFragment;
import com.caldalor.occ.fragments.SubmitTicketFragment;
import com.caldalor.occ.fragments.WebViewFragment;
import com.caldalor.occ.fragments.tablet.DashboardTabletFragment;

import device.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-10, 19 and 20: the dashboard, its web pages and intents, back and rotation. */
public class DashboardJobsTest extends AppTestCase {

    /**
     * getUrl returns the last address loaded or reached through the history, so it tells which
     * link a card opened.
     */
    private String webPage() {
        return ((WebView) activity.findViewById(R.id.webview_util)).getUrl();
    }

    @Test
    public void phoneStartsOnTheDashboardInPortraitWithoutBackButton() {
        start(false);
        assertTrue(current() instanceof DashboardFragment);
        assertEquals("Dashboard", title());
        assertFalse(backButtonShown());
        // The phone is held in portrait, while the tablet start leaves the orientation
        // unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The recorded tag is the fragment's simple class name.
        assertEquals("DashboardFragment", topTag());
    }

    @Test
    public void tabletStartsOnTheTabletDashboard() {
        // start(true) sets the tablet qualifiers before building the activity, so the tablet
        // layouts and dashboard are chosen.
        start(true);
        assertTrue(current() instanceof DashboardTabletFragment);
        assertEquals("Dashboard", title());
        assertFalse(backButtonShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void submitTicketCardShowsItsTwoCards() {
        start(false);
        tap(R.id.cardView_submitticket);
        assertTrue(current() instanceof SubmitTicketFragment);
        assertEquals("Submit a Ticket", title());
        assertTrue(backButtonShown());
        assertTrue(activity.findViewById(R.id.cardView_excavator).isShown());
        assertTrue(activity.findViewById(R.id.cardView_homeonwer).isShown());
    }

    @Test
    public void submitTicketCardsOpenContractorAndHomeownerPagesInTheApp() {
        start(false);
        tap(R.id.cardView_submitticket);
        tap(R.id.cardView_excavator);
        assertTrue(current() instanceof WebViewFragment);
        assertEquals("https://example.com/excavator", webPage());
        assertEquals("Excavator / Contractor", title());
        // Going back to the ticket screen lets the second card be tapped in the same run.
        activity.onBackPressed();
        Device.settle();
        tap(R.id.cardView_homeonwer);
        assertEquals("https://example.com/homeowner", webPage());
        assertEquals("Homeowner", title());
    }

    @Test
    public void phoneTicketSearchAndISiteCardsOpenTheirPages() {
        start(false);
        tap(R.id.cardView_ticketsearch);
        assertEquals("https://example.com/ticket-search", webPage());
        assertEquals("Ticket Search", title());
        activity.onBackPressed();
        Device.settle();
        tap(R.id.cardView_isite);
        assertEquals("https://example.com/isite-login", webPage());
        assertEquals("iSite Login", title());
    }

    @Test
    public void tabletWebCardsOpenTheirPages() {
        start(true);
        int[] cards = {R.id.contractors_card, R.id.homeowners_card, R.id.ticket_search_card, R.id.isite_card};
        String[] pages = {"excavator", "homeowner", "ticket-search", "isite-login"};
        // Cards and page names are paired by index; for example, index 2 taps ticket_search_card
        // and expects the ticket-search page. After each card, back must return to the tablet
        // dashboard before the next card is tapped.
        for (int i = 0; i < cards.length; i++) {
            tap(cards[i]);
            assertEquals("https://example.com/" + pages[i], webPage());
            assertTrue(backButtonShown());
            activity.onBackPressed();
            Device.settle();
            assertTrue(current() instanceof DashboardTabletFragment);
        }
    }

    @Test
    public void webButtonsMoveBackAndForwardInThePageHistory() {
        start(false);
        tap(R.id.cardView_isite);
        WebView web = (WebView) activity.findViewById(R.id.webview_util);
        // The page's own navigation: Robolectric's WebView keeps a history but loads nothing.
        shadowOf(web).pushEntryToHistory("https://example.com/isite-login");
        shadowOf(web).pushEntryToHistory("https://example.com/isite-login/next");
        // Back from the second entry shows the first, and forward then returns to the second, so
        // both buttons act on the same history.
        tap(R.id.imageButtonBack);
        assertEquals("https://example.com/isite-login", web.getUrl());
        tap(R.id.imageButtonForward);
        assertEquals("https://example.com/isite-login/next", web.getUrl());
    }

    @Test
    public void rssLinkOpensInTheBrowserOnPhoneAndTablet() {
        // Runs once per device kind, starting a new activity each time. The intent must be
        // ACTION_VIEW carrying the feed's address.
        for (boolean tablet : new boolean[] {false, true}) {
            start(tablet);
            tap(R.id.rsstextView);
            Intent intent = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/rss", intent.getDataString());
        }
    }

    @Test
    public void contactButtonsOpenAnEmailChooserOnPhoneAndTablet() {
        // The phone uses R.id.button and the tablet contact_us. Index 1 is the tablet run because
        // start gets i == 1.
        int[] buttons = {R.id.button, R.id.contact_us};
        for (int i = 0; i < 2; i++) {
            start(i == 1);
            tap(buttons[i]);
            Intent chooser = nextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent in EXTRA_INTENT. The message/rfc822 type limits
            // the choices to mail apps.
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("message/rfc822", email.getType());
            assertArrayEquals(new String[] {"contact@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Message from the OCC app", email.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void resourceCenterCardShowsItsTwoCards() {
        start(false);
        tap(R.id.cardView_resourcecenter);
        assertTrue(current() instanceof ResourceCenterFragment);
        assertEquals("Resource Center", title());
        assertTrue(activity.findViewById(R.id.cardView_resource).isShown());
        assertTrue(activity.findViewById(R.id.cardView_trainingvideo).isShown());
    }

    @Test
    public void toolbarAndDeviceBackLeaveScreensAndKeepTheTagStackInStep() {
        start(false);
        tap(R.id.cardView_submitticket);
        tap(R.id.cardView_excavator);
        assertEquals("WebViewFragment", topTag());

        // The toolbar back and the device back must each pop one screen and its tag, so topTag
        // always names the shown fragment.
        tap(R.id.back_button);
        assertTrue(current() instanceof SubmitTicketFragment);
        assertEquals("SubmitTicketFragment", topTag());

        activity.onBackPressed();
        Device.settle();
        assertTrue(current() instanceof DashboardFragment);
        assertEquals("DashboardFragment", topTag());
        assertEquals("Dashboard", title());
        assertFalse(backButtonShown());
    }

    @Test
    public void rotationRebuildsALayoutChangedListenerForTheNewLayout() {
        start(true);
        View before = current().getView();
        // "+port" adds portrait to the tablet qualifiers before configurationChange is applied.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        Device.settle();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
        assertTrue(current() instanceof DashboardTabletFragment);
        // The current view must be a new object, showing that the layout was rebuilt for portrait
        // rather than reused.
        assertNotSame(before, current().getView());
        assertTrue(activity.findViewById(R.id.resources_card).isShown());
    }
}
