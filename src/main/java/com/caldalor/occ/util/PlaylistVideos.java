package com.caldalor.occ.util;

/**
 * One YouTube playlist and the page token of its next page of videos; null asks for the first page.
 */
public class PlaylistVideos {
    /**
     * Final, so an instance always refers to one playlist.
     */
    public final String playlistId;
    private String mNextPageToken;

    public PlaylistVideos(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getNextPageToken() {
        return mNextPageToken;
    }
}
