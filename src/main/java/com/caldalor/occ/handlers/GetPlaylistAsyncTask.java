/*
 * Builds one page of playlist videos from two YouTube Data API calls. playlistItems gives video
 * ids and the paging token, and videos then fetches the details for those ids in a single request.
 * Both calls use field masks, so the responses hold only what is read here.
 */
package com.caldalor.occ.handlers;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.caldalor.occ.util.ApiKey;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a playlist's videos from the playlist id and page token passed to execute;
 * the result pairs the next page token with the videos, and is null when a request throws.
 */
public class GetPlaylistAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    private static final String YOUTUBE_PLAYLIST_PART = "snippet";
    /**
     * Mask for the first call: paging info, the next token and each item's video id, which is all
     * the loop below reads.
     */
    private static final String YOUTUBE_PLAYLIST_FIELDS = "pageInfo,nextPageToken,items(id,snippet(resourceId/videoId))";
    private static final String YOUTUBE_VIDEOS_PART = "snippet,contentDetails,statistics";
    /**
     * Mask for the second call: each video's title, publish time, high thumbnail, duration and
     * statistics.
     */
    private static final String YOUTUBE_VIDEOS_FIELDS = "items(id,snippet(title,publishedAt,thumbnails/high),contentDetails/duration,statistics)";
    /**
     * With 50 per page, a playlist of 120 videos takes three calls, the third returning 20 videos.
     */
    private static final long YOUTUBE_PLAYLIST_MAX_RESULTS = 50L;

    private YouTube mYouTubeDataApi;

    public GetPlaylistAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        final String playlistId = params[0];
        // With no second argument the token is null, which asks for the first page.
        final String nextPageToken = params.length > 1 ? params[1] : null;

        try {
            PlaylistItemListResponse playlistItems = mYouTubeDataApi.playlistItems()
                    .list(YOUTUBE_PLAYLIST_PART)
                    .setPlaylistId(playlistId)
                    .setPageToken(nextPageToken)
                    .setFields(YOUTUBE_PLAYLIST_FIELDS)
                    .setMaxResults(YOUTUBE_PLAYLIST_MAX_RESULTS)
                    .setKey(ApiKey.YOUTUBE_API_KEY)
                    .execute();

            // The playlist items carry only video ids; the videos request adds their details.
            List<String> videoIds = new ArrayList<>();
            for (PlaylistItem item : playlistItems.getItems()) {
                videoIds.add(item.getSnippet().getResourceId().getVideoId());
            }

            VideoListResponse videos = mYouTubeDataApi.videos()
                    .list(YOUTUBE_VIDEOS_PART)
                    .setId(TextUtils.join(",", videoIds))
                    .setFields(YOUTUBE_VIDEOS_FIELDS)
                    .setKey(ApiKey.YOUTUBE_API_KEY)
                    .execute();

            // getNextPageToken returns null on the last page, so the pair's first value is then
            // null.
            return new Pair<>(playlistItems.getNextPageToken(), videos.getItems());
        } catch (Exception e) {
            // A failure in either call ends here and the task returns null rather than a partial
            // page.
            e.printStackTrace();
        }

        return null;
    }
}
