/*
 * Plays one YouTube video. newInstance stores the video id and the title as arguments.
 * onCreateView puts a YouTubePlayerSupportFragment into the youtube_player container and starts
 * its initialization with this fragment as the listener. The success callback then loads the video
 * by id, and a failure is only logged.
 */
package com.caldalor.occ.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalor.occ.R;
import com.caldalor.occ.util.ApiKey;
import com.caldalor.occ.widget.BaseFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import timber.log.Timber;

/**
 * Plays one training video in an embedded YouTube player.
 */
public class ResourceVideoPlayerFragment extends BaseFragment implements YouTubePlayer.OnInitializedListener {

    public static final String VIDEO_ID = "videoId";
    public static final String TITLE = "title";

    public static ResourceVideoPlayerFragment newInstance(String videoId, String title) {
        ResourceVideoPlayerFragment frag = new ResourceVideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_ID, videoId);
        args.putString(TITLE, title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_resource_video_player, container, false);

        // The player lives in this fragment's child fragment manager, so it is added, kept and
        // removed along with this fragment.
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_player, playerFragment).commit();
        // initialize reports to onInitializationSuccess or onInitializationFailure. The video id
        // is read only in the success path.
        playerFragment.initialize(ApiKey.YOUTUBE_API_KEY, this);

        getHomeActivity().setToolbarTitle(getArguments().getString(TITLE));
        getHomeActivity().showBackButton();

        return mView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video, so loading again is skipped. A fresh player
        // loads the id from the arguments.
        if (!wasRestored) {
            player.loadVideo(getArguments().getString(VIDEO_ID));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The result is only logged; nothing is shown to the user and no retry happens.
        Timber.e("YouTube player failed to initialise: %s", result);
    }
}
