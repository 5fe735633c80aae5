/*
 * Lists one Dropbox folder off the main thread and tries to give each file in it a shared link.
 * doInBackground fetches the folder entries and the account's shared links. For each file entry
 * with no link of matching id, it creates one and appends it to that same list, then returns both
 * lists in a DropboxResults. If either listing call fails, the exception is stored in mException
 * and null is returned. onPostExecute, on the main thread, then reports either the error or the
 * data to the Callback.
 */
package com.caldalor.occ.handlers;

import android.os.AsyncTask;
import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;
import com.caldalor.occ.util.DropboxResults;

public class ListFolderTask extends AsyncTask<String, Void, DropboxResults> {

    private final DbxClientV2 mDbxClient;
    private final Callback mCallback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask orders these two calls, so
     * the write is visible.
     */
    private Exception mException;

    public interface Callback {
        void onDataLoaded(DropboxResults result);
        void onError(Exception e);
    }

    public ListFolderTask(DbxClientV2 dbxClient, Callback callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected void onPostExecute(DropboxResults result) {
        super.onPostExecute(result);

        // A stored exception takes priority, so a failed listing never reaches onDataLoaded with
        // its null result.
        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onDataLoaded(result);
        }
    }

    @Override
    protected DropboxResults doInBackground(String... params) {
        try {
            DropboxResults results = new DropboxResults();
            results.listFolderResult = mDbxClient.files().listFolder(params[0]);
            results.listSharedResult = mDbxClient.sharing().listSharedLinks();

            for (Metadata mdata : results.listFolderResult.getEntries()) {
                boolean shareFlag = false;
                if (mdata instanceof FileMetadata) {
                    for (SharedLinkMetadata fmd : results.listSharedResult.getLinks()) {
                        if (((FileMetadata) mdata).getId().equals(fmd.getId())) {
                            shareFlag = true;
                        }
                    }

                    if (!shareFlag) {
                        // A failure creating one link is only logged, so the remaining entries are
                        // still processed and the results still returned.
                        try {
                            SharedLinkMetadata metadata = mDbxClient.sharing().createSharedLinkWithSettings(mdata.getPathLower());
                            results.listSharedResult.getLinks().remove(mdata);
                            results.listSharedResult.getLinks().add(metadata);
                        } catch (DbxException e) {
                            Log.e("Error", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
            return results;

        } catch (DbxException e) {
            mException = e;
        }

        return null;
    }
}
