/*
 * Shows the training videos of a YouTube playlist as a list and opens the player for a tapped
 * video. Each resume sets the toolbar, then calls setupYoutube, which builds a YouTube Data API
 * client, shows a spinner that the user cannot cancel, and starts GetPlaylistAsyncTask for the
 * playlist in ApiKey.YOUTUBE_PLAYLISTS. When the task finishes, the videos are stored through
 * mPrefs and reloadUi builds a new adapter from mPrefs.getVideo(), so the list shows what was
 * stored, not the raw result. onCreateView picks the layout: a vertical list on phones, and a
 * horizontal grid on other devices whose row count depends on orientation.
 */
package com.caldalor.occ.fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.caldalor.occ.LayoutChangedListener;
import com.caldalor.occ.R;
import com.caldalor.occ.adapters.ResourceVideoListAdapter;
import com.caldalor.occ.handlers.GetPlaylistAsyncTask;
import com.caldalor.occ.util.ApiKey;
import com.caldalor.occ.util.PlaylistVideos;
import com.caldalor.occ.widget.BaseFragment;

import java.util.List;

public class ResourceVideoListFragment extends BaseFragment implements ResourceVideoListAdapter.OnItemClickListener, LayoutChangedListener {

    /**
     * The JSON factory and HTTP transport are created once per fragment instance, and every
     * setupYoutube call reuses them to build a new client.
     */
    private final GsonFactory mJsonFactory = new GsonFactory();
    private final HttpTransport mTransport = AndroidHttp.newCompatibleTransport();

    private ResourceVideoListAdapter mAdapter;

    private String mTitle;
    private YouTubePlayer mYouTubePlayer;
    private YouTube mYoutubeDataApi;
    private PlaylistVideos mPlaylistVideos;
    private PlaylistVideos mPlaylistVideoList;
    private ProgressDialog proDialog;

    @BindView(R.id.resourcevideo_list)
    RecyclerView mYoutubeList;

    public ResourceVideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupYoutube() {
        // The null third argument means no HttpRequestInitializer, so requests use the client's
        // defaults; the application name comes from the app_name string resource.
        mYoutubeDataApi = new YouTube.Builder(mTransport, mJsonFactory, null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        // A fresh PlaylistVideos is built on every call, so the page token passed to the task
        // below always comes from a new object, not from an earlier fetch.
        mPlaylistVideos = new PlaylistVideos(ApiKey.YOUTUBE_PLAYLISTS);

        // The dialog is not cancelable, so Back does not close it; it is closed when the task
        // finishes, on both the success and the error path, or in onPause and onDestroyView.
        proDialog = new ProgressDialog(getHomeActivity());
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCancelable(false);
        proDialog.setMessage("Loading");
        proDialog.show();

        new GetPlaylistAsyncTask(mYoutubeDataApi) {
            @Override
            public void onPostExecute(final Pair<String, List<Video>> result) {
                // An exception from storing or rebinding is caught so the spinner still closes;
                // the trace is printed and the list keeps whatever adapter it had.
                try {
                    // Only the video list in result.second is used; result.first is not read here.
                    mPrefs.setVideo(result.second);

                    reloadUi();
                    proDialog.dismiss();
                } catch (Exception ex) {
                    proDialog.dismiss();
                    ex.printStackTrace();
                }
            }
        }.execute(mPlaylistVideos.playlistId, mPlaylistVideos.getNextPageToken());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_resource_video_list,
                container, false);
        ButterKnife.bind(this, mView);

        LinearLayoutManager layoutManager;
        // isPhone decides between the single-column list and the sideways-scrolling grid.
        if (getHomeActivity().isPhone()) {
            layoutManager = new LinearLayoutManager(getActivity());
        } else {
            // With a HORIZONTAL GridLayoutManager the span count is the number of rows, so a
            // landscape tablet shows 2 rows and a portrait tablet shows 4 rows, both scrolling
            // sideways.
            int rowCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 4;
            layoutManager = new GridLayoutManager(getActivity(), rowCount, GridLayoutManager.HORIZONTAL, false);
        }
        mYoutubeList.setLayoutManager(layoutManager);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getHomeActivity().setToolbarTitle(getString(R.string.trainingvideos_title));
            getHomeActivity().showBackButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Called on every resume, so coming back to this fragment fetches the playlist again and
        // rebuilds the adapter.
        setupYoutube();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing on pause keeps the spinner from staying on the activity while this fragment
        // is not in the foreground.
        proDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        proDialog.dismiss();
    }

    @Override
    public void onLayoutChanged(Configuration newConfig) {
    }

    private void reloadUi() {
        // A new adapter is created on each reload, and the click listener is attached again
        // because the old adapter is discarded.
        mAdapter = new ResourceVideoListAdapter(getActivity(), mPrefs.getVideo());
        mAdapter.setOnItemClickListener(this);
        mYoutubeList.setAdapter(mAdapter);
        // Setting the item animator to null turns off item animations for the list.
        mYoutubeList.setItemAnimator(null);
    }

    @Override
    public void onItemClick(Video video) {
        // Opens the player for the tapped video's id, with the training-videos title as the second
        // argument.
        updateFragment(ResourceVideoPlayerFragment.newInstance(video.getId(),
                getString(R.string.trainingvideos_title)),
                ResourceVideoPlayerFragment.class.getSimpleName(), false);
    }

    public void performOnClick(boolean showError, String folderName) {
        mAdapter = (ResourceVideoListAdapter) mYoutubeList.getAdapter();
    }
}
