/*
 * Tablet dashboard made of cards that each lead somewhere. The resources and videos cards push new
 * fragments through updateFragment. The contractor, homeowner, ticket-search and iSite cards read
 * a URL and a title from string resources, then open them either in an external app or in a
 * WebViewFragment, depending on the boolean resource webContentModeBrowserOnly. The RSS link
 * always opens externally, and contact_us starts an email chooser. All click methods are public
 * and are attached by DashboardTabletFragment_ViewBinding.
 */
package com.caldalor.occ.fragments.tablet;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.occ.LayoutChangedListener;
import com.caldalor.occ.R;
import com.caldalor.occ.fragments.ResourceVideoListFragment;
import com.caldalor.occ.fragments.WebViewFragment;
import com.caldalor.occ.widget.BaseFragment;

public class DashboardTabletFragment extends BaseFragment implements LayoutChangedListener {

    public DashboardTabletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_tablet_dashboard, container, false);
        ButterKnife.bind(this, mView);
        // The toolbar is set up each time the view is created, with the back button hidden on this
        // screen.
        getHomeActivity().hideBackButton();
        getHomeActivity().setToolbarTitle(getString(R.string.dashboard_title));
        getHomeActivity().hideBackButton();

        return mView;
    }

    @OnClick(R.id.resources_card)
    public void onResourcesCardClick() {
        // Passes an empty string as the first argument and the resources title as the second.
        updateFragment(ResourcesTabletFragment.newInstance("",
                        getString(R.string.resources_title)),
                ResourcesTabletFragment.class.getSimpleName(), false);
    }

    @OnClick(R.id.videos_card)
    public void onVideosCardClick() {
        // A new ResourceVideoListFragment is created on each click, so the playlist is fetched
        // again when it resumes.
        updateFragment(new ResourceVideoListFragment(),
                ResourceVideoListFragment.class.getSimpleName(), false);
    }

    @OnClick(R.id.contractors_card)
    public void onContractorsClick() {

        String mUrl = getString(R.string.excavator_contractor_url);
        String mTitle = getString(R.string.excavator_contractor);

        // Same browser-or-WebView choice as the other web cards, with the flag read from resources
        // at click time.
        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
            openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    @OnClick(R.id.homeowners_card)
    public void onHomeownerClick() {

        String mUrl = getString(R.string.homeowner_url);
        String mTitle = getString(R.string.homeonwer);

        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
            openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    @OnClick(R.id.ticket_search_card)
    public void onTicketSearchClick() {

        String mUrl = getString(R.string.ticketsearch_url);
        String mTitle = getString(R.string.ticketsearch_title);

        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
            openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    @OnClick(R.id.isite_card)
    public void onIsiteClick() {

        String mUrl = getString(R.string.isitelogin_url);
        String mTitle = getString(R.string.isitelogin_title);

        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
            openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    @OnClick(R.id.rsstextView)
    public void openRSSLink() {
        // The RSS link ignores webContentModeBrowserOnly and always goes to an external app.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rss_link)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.contact_us)
    public void sendEmail() {
        // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
        String[] receiver = {getString(R.string.contact_email_address)};
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, receiver);
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_email_title));
        // createChooser shows the picker, titled from the email_app string, on every send instead
        // of using a remembered default.
        startActivity(Intent.createChooser(email, getString(R.string.email_app)));
    }

    @Override
    public void onLayoutChanged(Configuration newConfig) {
    }

    /**
     * ACTION_VIEW lets the system choose the app for the URL; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    private void openURLInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }
}
