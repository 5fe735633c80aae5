/*
 * Stand-in for the YouTube Android Player API, which no registry serves and which plays through the
 * YouTube app, a host program: a fragment that reports a successful initialisation once it is
 * shown and then shows, as text, which video it was asked to play.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    private YouTubePlayer.OnInitializedListener mListener;
    private TextView mScreen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScreen = new TextView(getContext());
        mScreen.setId(android.R.id.text1);
        return mScreen;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            YouTubePlayer.OnInitializedListener listener = mListener;
            mListener = null;
            // This always reports success, and at once, whereas the real player may fail or report
            // later.
            listener.onInitializationSuccess(this, this, false);
        }
    }

    @Override
    public void loadVideo(String videoId) {
        mScreen.setText("Playing video " + videoId);
    }
}
