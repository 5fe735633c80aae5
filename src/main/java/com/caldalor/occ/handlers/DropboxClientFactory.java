package com.caldalor.occ.handlers;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * Holds the one Dropbox client the app shares; init must run before getClient is used.
 */
public class DropboxClientFactory {

    private static DbxClientV2 sDbxClient;

    public static void init(String accessToken) {
        // Only the first call builds the client. A later call with another token keeps the first
        // client.
        if (sDbxClient == null) {
            sDbxClient = new DbxClientV2(requestConfig(), accessToken);
        }
    }

    public static DbxClientV2 getClient() {
        if (sDbxClient == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return sDbxClient;
    }

    static DbxRequestConfig requestConfig() {
        // The same config is used here and in DropboxAPIHandler, so both clients identify
        // themselves alike.
        return DbxRequestConfig.newBuilder("occ-android").build();
    }
}
