/*
 * Shows two cards, excavator/contractor and homeowner. A click on either card reads a URL and a
 * title from string resources. The boolean resource webContentModeBrowserOnly then decides whether
 * the URL opens in an external app or in a WebViewFragment pushed through updateFragment. The
 * click methods are package-private and are attached to the cards by
 * SubmitTicketFragment_ViewBinding.
 */
package com.caldalor.occ.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.occ.R;
import com.caldalor.occ.widget.BaseFragment;

public class SubmitTicketFragment extends BaseFragment{
    
    private String mUrl;
    private String mTitle;

    public SubmitTicketFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_submit_ticket, container, false);
        ButterKnife.bind(this, mView);


        // The toolbar title and back button are set each time the view is created.
        getHomeActivity().setToolbarTitle(getString(R.string.submitticket_title));
        getHomeActivity().showBackButton();

        return mView;
    }

    @OnClick(R.id.cardView_excavator)
    void goExcavatorWeb() {
        mUrl =  getString(R.string.excavator_contractor_url);
        mTitle = getString(R.string.excavator_contractor);

        // The flag is read from resources at click time, so its value can differ between resource
        // configurations.
        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
            openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    @OnClick(R.id.cardView_homeonwer)
    void goHomeownerWeb() {
        mUrl =  getString(R.string.homeowner_url);
        mTitle = getString(R.string.homeonwer);
        if (getResources().getBoolean(R.bool.webContentModeBrowserOnly)) {
             openURLInBrowser(mUrl);
        } else {
            updateFragment(WebViewFragment.newInstance(mUrl, mTitle), WebViewFragment.class.getSimpleName(), false);
        }
    }

    private void openURLInBrowser(String url) {
        // ACTION_VIEW lets the system choose the app for the URL; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }
}
