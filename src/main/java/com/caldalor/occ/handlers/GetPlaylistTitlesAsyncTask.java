/*
 * Fetches the titles of a batch of YouTube playlists on a background thread, using a YouTube
 * client the caller supplies. The first string array passed to execute is joined into one
 * comma-separated id filter. The response is trimmed to each playlist's id and title. Any failure
 * is printed and gives a null result rather than an exception.
 */
package com.caldalor.occ.handlers;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.caldalor.occ.util.ApiKey;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistListResponse;

public class GetPlaylistTitlesAsyncTask extends AsyncTask<String[], Void, PlaylistListResponse> {

    private static final String YOUTUBE_PLAYLIST_PART = "snippet";
    /**
     * Partial-response mask: only the items come back, and within each only the id and the
     * snippet's title.
     */
    private static final String YOUTUBE_PLAYLIST_FIELDS = "items(id,snippet(title))";
    private YouTube mYouTubeDataApi;

    public GetPlaylistTitlesAsyncTask(YouTube api) {
        this.mYouTubeDataApi = api;
    }

    @Override
    protected PlaylistListResponse doInBackground(String[]... params) {
        // Only the first array is used; {"a","b"} becomes the filter "a,b", so one request covers
        // every id.
        String[] playlistIds = params[0];

        PlaylistListResponse response = null;
        try {
            response = mYouTubeDataApi.playlists()
                    .list(YOUTUBE_PLAYLIST_PART)
                    .setId(TextUtils.join(",", playlistIds))
                    .setFields(YOUTUBE_PLAYLIST_FIELDS)
                    .setKey(ApiKey.YOUTUBE_API_KEY)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
