/*
 * Pairs the folder listing and the shared-link list produced by one ListFolderTask run.
 */
package com.caldalor.occ.util;

import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.sharing.ListSharedLinksResult;

public class DropboxResults {
    public ListFolderResult listFolderResult;
    public ListSharedLinksResult listSharedResult;
}
