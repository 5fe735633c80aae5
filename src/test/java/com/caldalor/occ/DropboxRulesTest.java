/*
 * Tests ListFolderTask and OCCPrefs against DropboxServer on a four-file tree, using a client
 * built with the server's token. listRoot runs the task and returns what its callback received.
 * The tests check that each file gets one shared link and no folder gets one, and that listing
 * again adds no link. They also check how OCCPrefs turns the listing into rows and counts.
 */
package com.caldalor.occ;

import static org.junit.Assert.*;

import com.caldalor.occ.handlers.ListFolderTask;
import com.caldalor.occ.util.DropboxCurrentResult;
import com.caldalor.occ.util.DropboxResults;
import com.caldalor.occ.util.OCCPrefs;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;

import device.Device;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import servers.DropboxServer;

/** ListFolderTask's shared links and OCCPrefs' rules for the rows, on data from the Dropbox replacement. */
public class DropboxRulesTest extends AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DropboxServer server;
    private DbxClientV2 client;

    @Before
    public void serveFolder() throws Exception {
        for (String name : new String[] {"Guide.pdf", "Rules.pdf", "notes.txt", "Manuals/Manual.pdf"}) {
            File file = new File(folder.getRoot(), name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
        server = new DropboxServer(folder.getRoot(), "token");
        client = new DbxClientV2(DbxRequestConfig.newBuilder("test").build(), "token");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private DropboxResults listRoot() {
        // A one-element array lets the anonymous callback hand its result out; it stays null if
        // onDataLoaded never runs.
        final DropboxResults[] loaded = new DropboxResults[1];
        new ListFolderTask(client, new ListFolderTask.Callback() {
            @Override
            public void onDataLoaded(DropboxResults result) {
                loaded[0] = result;
            }

            @Override
            public void onError(Exception e) {
                fail(e.toString());
            }
        }).execute("");
        Device.settle();
        return loaded[0];
    }

    @Test
    public void listFolderTaskLinksEachFileOnceAndNoFolder() throws Exception {
        DropboxResults first = listRoot();
        Set<String> linked = new HashSet<>();
        for (SharedLinkMetadata link : first.listSharedResult.getLinks()) {
            linked.add(link.getPathLower());
        }
        for (Metadata entry : first.listFolderResult.getEntries()) {
            // For each entry, linked must hold its lower-case path exactly when the entry is a
            // file; the entry name is the failure message.
            assertEquals(entry.getName(), entry instanceof FileMetadata, linked.contains(entry.getPathLower()));
        }
        // The three root files are Guide.pdf, Rules.pdf and notes.txt. Manuals is a folder, so the
        // link for its PDF is not in this set.
        assertEquals(3, linked.size());
        // Listing a second time must reuse the existing links, so the server still holds three.
        listRoot();
        assertEquals(3, client.sharing().listSharedLinks().getLinks().size());
    }

    @Test
    public void resultRowsKeepFoldersAndPdfsWithDownloadLinksAndCountDocuments() {
        DropboxResults results = listRoot();
        OCCPrefs prefs = OCCPrefs.instance(RuntimeEnvironment.getApplication());
        prefs.setDropboxFolderList(results.listFolderResult.getEntries());
        prefs.setDropboxFileShareList(results.listSharedResult.getLinks());
        // Builds the rows from the two lists set just before, so both must be set first.
        prefs.setCurrentResultList();
        List<DropboxCurrentResult> rows = prefs.getCurrentResultList();

        assertEquals(3, rows.size());
        for (DropboxCurrentResult row : rows) {
            assertNotEquals("notes.txt", row.getName());
            // Rows of type 1 carry a share link ending in ?dl=0 and a download URL with ?dl=1. The
            // other rows, here only the Manuals folder, have no URL.
            if (row.getType() == 1) {
                assertTrue(row.getShareUrl().endsWith("?dl=0"));
                assertEquals(row.getShareUrl().replace("?dl=0", "?dl=1"), row.getUrl());
            } else {
                assertNull(row.getUrl());
            }
        }
        prefs.setCurrentShowList(rows);
        // Two of the three rows are files, so the file count is 2.
        assertEquals(2, prefs.getShowFileCount());
        // The label adds an s for any count but 1; for example, 0 gives "0 results".
        assertEquals("2 documents", prefs.getShowResultCount(2, "document"));
        assertEquals("1 document", prefs.getShowResultCount(1, "document"));
        assertEquals("0 results", prefs.getShowResultCount(0, "result"));
    }
}
