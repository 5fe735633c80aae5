/*
 * Checks an access token off the main thread. doInBackground builds a Dropbox client, asks it for
 * the current account and stores any DbxException. onPostExecute then calls onError if an
 * exception was stored, or onLoginComplete with the account and the client.
 */
package com.caldalor.occ.handlers;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Signs in with an access token by reading the current account; the callback gets the account and
 * the client, or the error.
 */
public class DropboxAPIHandler extends AsyncTask<Void, Void, FullAccount> {

    private final String mAccessToken;
    private final Callback mCallback;
    private DbxClientV2 mDbxClient;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
     * main thread.
     */
    private Exception mException;

    public interface Callback {
        void onLoginComplete(FullAccount result, DbxClientV2 client);
        void onError(Exception e);
    }

    public DropboxAPIHandler(String accessToken, Callback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    @Override
    protected void onPostExecute(FullAccount result) {
        super.onPostExecute(result);

        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onLoginComplete(result, mDbxClient);
        }
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            // The client is kept even when the account call fails, but the callback receives it
            // only on success.
            mDbxClient = new DbxClientV2(DropboxClientFactory.requestConfig(), mAccessToken);
            return mDbxClient.users().getCurrentAccount();
        } catch (DbxException e) {
            mException = e;
        }

        // Reached only after a DbxException; onPostExecute passes mException on instead of this
        // null.
        return null;
    }
}
