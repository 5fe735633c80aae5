/*
 * Runs the app's home dashboard, where each card or link either opens another screen or hands a
 * web address or email to another app. ButterKnife.bind in onCreateView links the layout's
 * clickable views to the @OnClick methods below. Screens inside the app are opened through
 * BaseFragment's updateFragment, tagged with the new fragment's simple class name. For the two web
 * cards, a boolean resource decides between an outside browser and an in-app WebViewFragment.
 */
package com.caldalor.occ.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.occ.R;
import com.caldalor.occ.widget.BaseFragment;

public class DashboardFragment extends BaseFragment {

    /**
     * Filled on each click of either web card and read only within that same click, so no value
     * carries over between clicks.
     */
    private String mUrl, mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view;
        // binding must come after inflation so the ids can be found.
        View mView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, mView);

        // The dashboard hides the back button, while screens it opens, such as the resource
        // center, show it.
        getHomeActivity().hideBackButton();
        getHomeActivity().setToolbarTitle(getString(R.string.dashboard_title));
        getHomeActivity().hideBackButton();

        return mView;
    }

    @OnClick(R.id.cardView_submitticket)
    public void pushToSubmitTicketFragment() {
        Fragment frag = new SubmitTicketFragment();
        // The tag passed here is "SubmitTicketFragment", the simple class name.
        updateFragment(frag, SubmitTicketFragment.class.getSimpleName(), false);
    }

    @OnClick(R.id.cardView_resourcecenter)
    public void pushToResourceCenterFragment() {
        Fragment frag = new ResourceCenterFragment();
        updateFragment(frag, ResourceCenterFragment.class.getSimpleName(), false);
    }

    @OnClick(R.id.button)
    public void sendEmail() {

        String[] receiver = {getString(R.string.contact_email_address)};
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages, and
        // EXTRA_EMAIL takes a String array even for the one address.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, receiver);
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_email_title));

        // Wrapping the intent in a chooser shows the app picker with the given title instead of
        // going straight to a default app.
        startActivity(Intent.createChooser(email, getString(R.string.email_app)));
    }

    @OnClick(R.id.rsstextView)
    public void openRSSLink() {

        // Any app that handles ACTION_VIEW for the parsed link can open it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rss_link)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.cardView_isite)
    public void openISITELogin() {
        mUrl = getString(R.string.isitelogin_url);
        mTitle = getString(R.string.isitelogin_title);

        // When the resource is true the address goes to an outside browser; otherwise
        // WebViewFragment gets both the address and the title.
        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly))
            openURLInBrowser(mUrl);
        else
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);

    }

    @OnClick(R.id.cardView_ticketsearch)
    public void openTicketSearch() {
        mUrl = getString(R.string.ticketsearch_url);
        mTitle = getString(R.string.ticketsearch_title);

        // The toolbar title changes only when the page opens inside the app, not in an outside
        // browser.
        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly))
            openURLInBrowser(mUrl);
        else {
            getHomeActivity().setToolbarTitle(mTitle);
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    /**
     * Builds the same kind of ACTION_VIEW intent as openRSSLink, but for the address passed in.
     */
    private void openURLInBrowser(String url){
        Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }
}
