/*
 * Shows one web page. newInstance stores the link and the title as arguments. onCreateView loads
 * the link into the WebView with JavaScript on and sets the toolbar. goBackWebView and
 * goForwardWebView step through that WebView's own history.
 */
package com.caldalor.occ.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.caldalor.occ.R;
import com.caldalor.occ.widget.BaseFragment;

/**
 * Shows one web page inside the app, with buttons that move back and forward in its history.
 */
public class WebViewFragment extends BaseFragment {

    public static final String URL = "url";
    public static final String TITLE = "title";

    WebView mWebView;
    ImageButton mButtonForward;
    ImageButton mButtonBack;

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment frag = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, mView);

        // Links followed inside the page stay in this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The address comes from the arguments, so the fragment must be built through newInstance
        // or given a bundle under the URL key.
        mWebView.loadUrl(getArguments().getString(URL));

        getHomeActivity().setToolbarTitle(getArguments().getString(TITLE));
        getHomeActivity().showBackButton();

        return mView;
    }

    /**
     * Steps forward only when the history has a later entry; on the newest page this does nothing.
     */
    void goForwardWebView() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * Same guard going back: on the first page nothing happens and the fragment stays open.
     */
    void goBackWebView() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }
}
