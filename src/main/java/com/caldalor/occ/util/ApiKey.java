/*
 * Static string constants for the Dropbox token, the YouTube key and a playlist id;
 * GetPlaylistTitlesAsyncTask reads the YouTube key directly.
 */
package com.caldalor.occ.util;

public class ApiKey {
    public static final String DROPBOX_ACCESS_TOKEN = "YOUR_DROPBOX_ACCESS_TOKEN";
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final String YOUTUBE_PLAYLISTS = "PLIT1froC0qSt0U_4G74KCQO49wPKS-O1C";
}
