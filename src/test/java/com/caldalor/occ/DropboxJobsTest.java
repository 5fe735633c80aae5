/*
 * Builds a small folder tree in a temporary directory and serves it through DropboxServer with the
 * app's access token. It checks the resource screens on phone and tablet: the listed rows, the
 * document count, search, subfolder navigation, PDF download and display, sharing and a rejected
 * token. openResources reaches the list the way each device kind does, and rows reads the names
 * back from the recycler.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.occ.fragments.RemotePdfViewFragment;
import com.caldalor.occ.fragments.ResourceFolderFragment;
import com.caldalor.occ.util.ApiKey;

import device.Device;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import servers.DropboxServer;

/** Jobs 11-16 against the Dropbox replacement serving a temporary folder. */
public class DropboxJobsTest extends AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DropboxServer server;

    @Before
    public void serveFolder() throws IOException {
        // The tree holds two PDFs and a text file at the root, plus a Manuals folder with one PDF
        // and an Archive subfolder holding another. The text file must never be listed.
        file("Safety Guide.pdf");
        file("Locate Rules.pdf");
        file("notes.txt");
        file("Manuals/Operator Manual.pdf");
        file("Manuals/Archive/Old Manual.pdf");
        // Given the app's own token; the wrong-token test restarts the server with a different
        // one.
        server = new DropboxServer(folder.getRoot(), ApiKey.DROPBOX_ACCESS_TOKEN);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void file(String path) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        // Each file holds a PDF header followed by its own path, so every file's bytes differ and
        // a download can be matched to its source.
        Files.write(file.toPath(), ("%PDF-1.4 " + path).getBytes());
    }

    /** Opens the resource list at the root: phone through the resource center, tablet from the dashboard. */
    private void openResources(boolean tablet) {
        start(tablet);
        // The phone needs the resource center screen first; the tablet dashboard has the resources
        // card itself.
        if (!tablet) {
            tap(R.id.cardView_resourcecenter);
        }
        tap(tablet ? R.id.resources_card : R.id.cardView_resource);
    }

    private List<String> rows() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.resourcefolder_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.dropboxfilename);
            // A row is either a file row or a folder row, each with its own text view id.
            // getChildCount counts only the rows currently laid out.
            if (name == null) name = (TextView) list.getChildAt(i).findViewById(R.id.dropboxfoldername);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void rootListShowsFoldersAndPdfsWithTheDocumentCount() {
        for (boolean tablet : new boolean[] {false, true}) {
            openResources(tablet);
            // At the root notes.txt is dropped, the names come sorted with the folder among them,
            // and the count covers only the two PDFs, not the folder.
            assertEquals(Arrays.asList("Locate Rules.pdf", "Manuals", "Safety Guide.pdf"), rows());
            assertEquals("2 documents", text(R.id.searchresult));
            assertEquals("Resources", title());
        }
    }

    @Test
    public void searchShowsMatchingFilesAndEmptyTextRestoresTheList() {
        for (boolean tablet : new boolean[] {false, true}) {
            openResources(tablet);
            SearchView search = (SearchView) activity.findViewById(R.id.foldersearchview);
            // An upper-case query that still finds "Safety Guide.pdf" shows the search ignores
            // case. The label switches from documents to results.
            search.setQuery("GUIDE", false);
            Device.settle();
            assertEquals(Arrays.asList("Safety Guide.pdf"), rows());
            assertEquals("1 result", text(R.id.searchresult));
            // Clearing the query brings back all three rows and the document label.
            search.setQuery("", false);
            Device.settle();
            assertEquals(3, rows().size());
            assertEquals("2 documents", text(R.id.searchresult));
        }
    }

    @Test
    public void phoneSubfolderOpensAsANewScreenTitledWithItsName() {
        openResources(false);
        tap("Manuals");
        assertTrue(current() instanceof ResourceFolderFragment);
        assertEquals("Manuals", title());
        assertEquals(Arrays.asList("Archive", "Operator Manual.pdf"), rows());
        // Manuals holds one PDF, so the label uses the singular "document".
        assertEquals("1 document", text(R.id.searchresult));
    }

    @Test
    public void tabletSubfolderOpensInPlaceAndTheBackArrowClimbsTwoLevels() {
        openResources(true);
        // At the root the arrow is hidden; it appears once a subfolder is open.
        assertFalse(activity.findViewById(R.id.resource_back_button).isShown());
        tap("Manuals");
        assertEquals("Manuals", text(R.id.folder_name));
        assertTrue(activity.findViewById(R.id.resource_back_button).isShown());
        tap("Archive");
        assertEquals("Archive", text(R.id.folder_name));
        assertEquals(Arrays.asList("Old Manual.pdf"), rows());

        // Each arrow tap climbs one level, from Archive to Manuals and then to the root. The root
        // is titled Resource Category and hides the arrow again.
        tap(R.id.resource_back_button);
        assertEquals("Manuals", text(R.id.folder_name));
        assertEquals(Arrays.asList("Archive", "Operator Manual.pdf"), rows());
        tap(R.id.resource_back_button);
        assertEquals("Resource Category", text(R.id.folder_name));
        assertEquals(3, rows().size());
        assertFalse(activity.findViewById(R.id.resource_back_button).isShown());
    }

    private void assertShowsDownloadOf(ViewPager pager, String name) throws IOException {
        // The adapter's file must equal the source byte for byte, which proves the right file was
        // downloaded.
        File shown = ((PDFPagerAdapter) pager.getAdapter()).getFile();
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), Files.readAllBytes(shown.toPath()));
    }

    @Test
    public void pdfRowDownloadsThroughItsLinkAndShowsIt() throws IOException {
        openResources(false);
        tap("Safety Guide.pdf");
        assertTrue(current() instanceof RemotePdfViewFragment);
        assertEquals("Safety Guide.pdf", title());
        LinearLayout root = (LinearLayout) activity.findViewById(R.id.remote_pdf_root);
        assertShowsDownloadOf((ViewPager) root.getChildAt(0), "Safety Guide.pdf");

        // The same test continues on the tablet, where the PDF opens inside remote_pdf on the
        // folder screen instead of as a new screen.
        openResources(true);
        tap("Manuals");
        tap("Operator Manual.pdf");
        LinearLayout inline = (LinearLayout) activity.findViewById(R.id.remote_pdf);
        assertShowsDownloadOf((ViewPager) inline.getChildAt(0), "Manuals/Operator Manual.pdf");
    }

    @Test
    public void shareOpensATextChooserWithTheFileLinks() {
        openResources(false);
        tap("Manuals");
        tap("share");
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is a Dropbox shared link ending in the encoded file name and dl=0. The
        // subject is the same link with dl=1.
        assertTrue(link, link.matches("https://www\\.dropbox\\.com/s/.+/Operator%20Manual\\.pdf\\?dl=0"));
        assertEquals(link.replace("dl=0", "dl=1"), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void wrongTokenLeavesTheListEmptyWithoutCrashing() throws IOException {
        // Restarting the server with another token makes the app's requests fail. The list must
        // then stay empty, the count blank and the folder screen open.
        server.close();
        server = new DropboxServer(folder.getRoot(), "another-token");
        openResources(false);
        assertTrue(rows().isEmpty());
        assertEquals("", text(R.id.searchresult));
        assertTrue(current() instanceof ResourceFolderFragment);
    }
}
