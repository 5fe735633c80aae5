/*
 * Mutable holder for one Dropbox entry in a display list, filled field by field by
 * OCCPrefs.setCurrentResultList. It keeps the raw Metadata next to copies of its name and paths.
 * It also keeps the shared link's id, the link as returned (mShareUrl) and a rewritten form of
 * that link (mUrl). Fields are public and also have plain getters and setters.
 */
package com.caldalor.occ.util;

import com.dropbox.core.v2.files.Metadata;

public class DropboxCurrentResult {
    /**
     * OCCPrefs sets this to 0 for a folder and 1 for a file.
     */
    public int mType;
    public Metadata mMetaData;
    public String mName;
    public String mPathLower;
    public String mPathDisplay;
    public String mUrl;
    public String mShareUrl;
    public String mId;

    public DropboxCurrentResult() {
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setMetaData(Metadata result) { mMetaData = result; }

    public Metadata getMetaData() {
        return mMetaData;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPathLower(String pathLower) {
        mPathLower = pathLower;
    }

    public String getPathLower() {
        return mPathLower;
    }

    public void setPathDisplay(String pathDisplay) {
        mPathDisplay = pathDisplay;
    }

    public String getPathDisplay() {
        return mPathDisplay;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setShareUrl(String url) {
        mShareUrl = url;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
