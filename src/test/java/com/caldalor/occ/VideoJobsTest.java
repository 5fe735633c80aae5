/*
 * Runs the training-video screens against a YouTubeServer that reads a JSON file written fresh for
 * each test. serve writes that file and starts the server; openVideos walks to the video list;
 * list, rowText and spinnerShown read the result. The tests cover row texts, grid span counts per
 * orientation, playing a video and coming back, fetching playlist titles, and the empty and
 * failing cases. The server is closed after each test so the next one can start its own.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldalor.occ.fragments.ResourceVideoListFragment;
import com.caldalor.occ.fragments.ResourceVideoPlayerFragment;
import com.caldalor.occ.handlers.GetPlaylistTitlesAsyncTask;
import com.caldalor.occ.util.ApiKey;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;

import device.Device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import servers.YouTubeServer;

/** Jobs 17, 18 and 21 against the YouTube Data API replacement. */
public class VideoJobsTest extends AppTestCase {

    /**
     * Each test gets a new folder. TemporaryFolder.newFile throws if the file already exists, so
     * serve can be called only once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by serve and null in any test that never calls it, which is why stopServer checks it
     * first.
     */
    private YouTubeServer server;

    @After
    public void stopServer() {
        if (server != null) server.close();
    }

    /** Serves the app's playlist with these videos, each as "id|title|publishedAt|duration". */
    private void serve(String playlistId, String... videos) throws IOException {
        // The first playlist carries the given id and the title "Training". Its videos array is
        // filled from the arguments below.
        StringBuilder json = new StringBuilder("{\"playlists\": [{\"id\": \"" + playlistId + "\", \"title\": \"Training\", \"videos\": [");
        for (int i = 0; i < videos.length; i++) {
            // split takes a regex, so the pipe must be escaped; a bare "|" would split between
            // every character. Each entry needs all four fields, or v[3] throws
            // ArrayIndexOutOfBoundsException.
            String[] v = videos[i].split("\\|");
            // A comma goes before every video but the first. viewCount and thumbnail are the same
            // for every video.
            json.append(i == 0 ? "" : ",").append(String.format("{\"id\": \"%s\", \"title\": \"%s\", \"publishedAt\": \"%s\", "
                    + "\"duration\": \"%s\", \"viewCount\": 10, \"thumbnail\": \"thumb.png\"}", v[0], v[1], v[2], v[3]));
        }
        File data = folder.newFile("videos.json");
        // Closes the first playlist and adds a second, empty one, "PLother" titled "Safety".
        // playlistTitlesAreFetchedForTheGivenIds looks that playlist up.
        Files.write(data.toPath(), json.append("]}, {\"id\": \"PLother\", \"title\": \"Safety\", \"videos\": []}]}").toString().getBytes());
        server = new YouTubeServer(data);
    }

    private void openVideos(boolean tablet) {
        start(tablet);
        // On a phone the videos are reached through the resource center card first. On a tablet
        // the videos card is tapped directly.
        if (!tablet) {
            tap(R.id.cardView_resourcecenter);
        }
        tap(tablet ? R.id.videos_card : R.id.cardView_trainingvideo);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.resourcevideo_list);
    }

    private String rowText(int row, int id) {
        // row is a child index of the RecyclerView, so only rows that are currently laid out can
        // be read.
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private boolean spinnerShown() {
        // getLatestDialog gives the most recently created dialog, or null if there is none. The
        // spinner counts as shown only while that dialog is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void phoneListsThePlaylistsVideosWithChannelAgeAndDuration() throws IOException {
        // Expected durations: PT4M13S gives "04:13" and PT1H2M3S gives "01:02:03". The age is
        // matched by a pattern, so the check still holds in any later year.
        serve(ApiKey.YOUTUBE_PLAYLISTS, "v1|Call Before You Dig|2020-01-15T10:00:00Z|PT4M13S", "v2|Marking Colors|2021-03-01T08:00:00Z|PT1H2M3S");
        openVideos(false);
        assertEquals("Training Videos", title());
        assertEquals(2, list().getChildCount());
        assertEquals("Call Before You Dig", rowText(0, R.id.youtubefoldername));
        assertEquals("OCC Training", rowText(0, R.id.youtubefoldersubname));
        assertTrue(rowText(0, R.id.youtubefoldertime).matches("\\d+ years ago"));
        assertEquals("04:13", rowText(0, R.id.Youtube_duration));
        assertEquals("01:02:03", rowText(1, R.id.Youtube_duration));
        assertFalse(spinnerShown());
    }

    @Test
    public void tabletShowsAGridOfTwoRowsInLandscapeAndFourInPortrait() throws IOException {
        serve(ApiKey.YOUTUBE_PLAYLISTS, "v1|Call Before You Dig|2020-01-15T10:00:00Z|PT4M13S");
        openVideos(true);
        // The tablet starts with 2 spans. After the switch to portrait it must show 4 spans and
        // still hold its one row.
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        // "+port" is added to the current qualifiers, so the tablet size stays.
        // configurationChange then delivers the new configuration, and settle lets the list lay
        // out again.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        Device.settle();
        assertEquals(4, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(1, list().getChildCount());
    }

    @Test
    public void tappingAVideoPlaysItAndBackReturnsToTheList() throws IOException {
        serve(ApiKey.YOUTUBE_PLAYLISTS, "v1|Call Before You Dig|2020-01-15T10:00:00Z|PT4M13S", "v2|Marking Colors|2021-03-01T08:00:00Z|PT5M");
        openVideos(false);
        // The row is found by its title text. The player's text names the id of the tapped video,
        // here v2.
        tap("Marking Colors");
        assertTrue(current() instanceof ResourceVideoPlayerFragment);
        assertEquals("Playing video v2", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        // After back, the list fragment must be on screen again, its tag on top of the stack, with
        // both rows.
        activity.onBackPressed();
        Device.settle();
        assertTrue(current() instanceof ResourceVideoListFragment);
        assertEquals("ResourceVideoListFragment", topTag());
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void playlistTitlesAreFetchedForTheGivenIds() throws IOException {
        // With no videos given, both playlists are still served, so both titles can be looked up.
        serve(ApiKey.YOUTUBE_PLAYLISTS);
        YouTube api = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
        final List<String> titles = new ArrayList<>();
        // onPostExecute is overridden to collect "id=title" pairs. The asserts check only which
        // pairs arrive, not their order.
        new GetPlaylistTitlesAsyncTask(api) {
            @Override
            protected void onPostExecute(PlaylistListResponse response) {
                for (Playlist playlist : response.getItems()) {
                    titles.add(playlist.getId() + "=" + playlist.getSnippet().getTitle());
                }
            }
        }.execute(new String[] {"PLother", ApiKey.YOUTUBE_PLAYLISTS});
        // Lets the task finish and deliver onPostExecute before the checks run.
        Device.settle();
        assertEquals(2, titles.size());
        assertTrue(titles.contains("PLother=Safety"));
        assertTrue(titles.contains(ApiKey.YOUTUBE_PLAYLISTS + "=Training"));
    }

    @Test
    public void emptyPlaylistShowsNoRowsAndNoSpinner() throws IOException {
        serve(ApiKey.YOUTUBE_PLAYLISTS);
        openVideos(false);
        // An empty playlist still sets an adapter, but with zero items.
        assertEquals(0, list().getAdapter().getItemCount());
        assertFalse(spinnerShown());
    }

    @Test
    public void serverErrorLeavesNoSpinnerAndNoCrash() throws IOException {
        // The served playlist id differs from ApiKey.YOUTUBE_PLAYLISTS, so the app's playlist is
        // not found. The test expects this to end with no adapter, no spinner and the list
        // fragment still on screen.
        serve("PLsomethingElse", "v1|Call Before You Dig|2020-01-15T10:00:00Z|PT4M13S");
        openVideos(false);
        assertTrue(current() instanceof ResourceVideoListFragment);
        assertNull(list().getAdapter());
        assertFalse(spinnerShown());
    }
}
