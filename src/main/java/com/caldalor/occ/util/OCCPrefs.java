/*
 * Process-wide singleton holding state that screens share: Dropbox listings, the display lists
 * derived from them, fetched videos, a stack of fragment tags and a queue of network errors.
 * setDropboxFolderList and setDropboxFileShareList must both run before setCurrentResultList. That
 * method merges them into DropboxCurrentResult entries, keeping folders and PDF files.
 * HomeActivity pushes and pops the fragment tag stack as fragments change, and the stack's last
 * element is the current tag.
 */
package com.caldalor.occ.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;
import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

public class OCCPrefs {
    /**
     * Created lazily by instance; only the first caller's context is used, to open the
     * preferences.
     */
    private static OCCPrefs sInstance;
    private final SharedPreferences mPrefs;

    private ArrayList<String> mFragmentStack = new ArrayList<>();
    private ArrayList<Throwable> mNetworkErrorQueue;

    private List<SharedLinkMetadata> mDropboxFileShareList;
    private List<Metadata> mDropboxFolderList;
    private List<Video> mVideo;
    private List<DropboxCurrentResult> mCurrentResultList;
    private List<DropboxCurrentResult> mCurrentShowList;

    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_FILE = 1;

    private OCCPrefs(Context context) {
        mPrefs = context.getSharedPreferences("OCC", Context.MODE_PRIVATE);
        mNetworkErrorQueue = new ArrayList<>();
    }

    public void setDropboxFolderList(List<Metadata> files) {
        mDropboxFolderList = files;
    }

    public void setDropboxFileShareList(List<SharedLinkMetadata> files) {
        mDropboxFileShareList = files;
    }

    public List<SharedLinkMetadata> getDropboxFileShareList() { return mDropboxFileShareList; }

    /**
     * Both source lists must be non-null or the loops throw. For each entry, a shared link whose
     * lower-case path equals the entry's supplies its id, share URL and direct URL; when several
     * match, the last one wins.
     */
    public void setCurrentResultList() {
        List<DropboxCurrentResult> resultList = new ArrayList<>();
        for (Metadata md : mDropboxFolderList) {
            DropboxCurrentResult result = new DropboxCurrentResult();
            if (md instanceof FileMetadata) {
                result.setType(TYPE_FILE);
            } else {
                result.setType(TYPE_FOLDER);
            }

            result.setMetaData(md);
            result.setName(md.getName());
            result.setPathDisplay(md.getPathDisplay());
            result.setPathLower(md.getPathLower());

            for (SharedLinkMetadata smd : mDropboxFileShareList) {
                if (md.getPathLower().equals(smd.getPathLower())) {
                    result.setId(smd.getId());
                    String url = smd.getUrl();
                    result.setShareUrl(url);

                    url = url.trim();
                    url = url.substring(0, url.length() - 1) + "1";
                    result.setUrl(url);
                }
            }
            // Folders are always kept; files are kept only when their lower-case path ends in
            // "pdf".
            if (result.getType() == TYPE_FOLDER || isPDF(result.getMetaData().getPathLower())) {
                resultList.add(result);
            }
        }
        mCurrentResultList = resultList;
    }

    public List<DropboxCurrentResult> getCurrentResultList() {
        return mCurrentResultList;
    }

    /**
     * Counts the PDF files in the show list, which must already be set; folders are not counted.
     */
    public int getShowFileCount() {
        int result = 0;
        for (DropboxCurrentResult dm : mCurrentShowList) {
            if (dm.getType() == TYPE_FILE && isPDF(dm.getMetaData().getPathLower())) {
                result ++;
            }
        }
        return result;
    }

    /**
     * Adds "s" unless the size is exactly 1: (1, "file") gives "1 file" and (0, "file") gives "0
     * files".
     */
    public String getShowResultCount(int listSize, String fileExtName) {
        return listSize == 1 ? listSize + " " + fileExtName : listSize + " " + fileExtName + "s";
    }

    /**
     * Case-sensitive suffix test with no dot: "a.pdf" matches and "a.PDF" does not.
     */
    public Boolean isPDF(String fileName) {
        return fileName.endsWith("pdf");
    }

    public void setCurrentShowList(List<DropboxCurrentResult> showList) {
        mCurrentShowList = showList;
    }

    public List<DropboxCurrentResult> getCurrentShowList() {
        return mCurrentShowList;
    }

    public void setVideo(List<Video> video) {
        mVideo = video;
    }

    public List<Video> getVideo() {
        return mVideo;
    }

    /**
     * Lazy singleton with no locking; calls after the first ignore their context.
     */
    public static OCCPrefs instance(Context context) {
        if (sInstance == null) {
            sInstance = new OCCPrefs(context);
        }
        return sInstance;
    }

    public void setCurrentFragmentTag(String currentFragment) {
        mFragmentStack.add(currentFragment);
    }

    /**
     * The top of the stack is the last element; returns null when the stack is empty.
     */
    public String getCurrentFragmentTag() {
        if (mFragmentStack.isEmpty()) return null;

        return mFragmentStack.get(mFragmentStack.size() - 1);
    }

    public void clearCurrentFragmentTag() {
        mFragmentStack.clear();
    }

    public void popCurrentFragmentTag() {
        if (!mFragmentStack.isEmpty()) {
            mFragmentStack.remove(mFragmentStack.size() - 1);
        }
    }

    public ArrayList<Throwable> getNetworkErrorQueue() {
        return mNetworkErrorQueue;
    }

    public void enqueueNetworkError(Throwable error) {
        mNetworkErrorQueue.add(error);
    }

    /**
     * Removes the oldest error; throws IndexOutOfBoundsException when the queue is empty.
     */
    public void dequeueNetworkError() {
        mNetworkErrorQueue.remove(0);
    }

    public void clearNetworkErrorQueue() {
        mNetworkErrorQueue.clear();
    }

    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
