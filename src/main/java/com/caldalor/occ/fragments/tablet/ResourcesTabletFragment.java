/*
 * Shows a tablet list of Dropbox folder entries, filters it by search text, and either opens a
 * tapped PDF in an embedded pager or shares its link. onCreateView binds the views, reads the
 * starting path from the arguments and starts a login through DropboxAPIHandler. When login
 * completes, the client factory is initialised and changeList lists that path. The listing
 * callback stores the entries and shared links in mPrefs, and searchResult and reloadUi read that
 * shared state back to rebuild the adapter. Folder navigation keeps the open folder in lastPath
 * and its parents in the currentPath stack, which the back button pops; PDF downloads report back
 * through the DownloadFile.Listener methods, which attach the pager and dismiss the spinner.
 */
package com.caldalor.occ.fragments.tablet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.users.FullAccount;
import com.caldalor.occ.R;
import com.caldalor.occ.adapters.ResourceFolderListAdapter;
import com.caldalor.occ.handlers.DropboxAPIHandler;
import com.caldalor.occ.handlers.DropboxClientFactory;
import com.caldalor.occ.handlers.ListFolderTask;
import com.caldalor.occ.util.ApiKey;
import com.caldalor.occ.util.DropboxCurrentResult;
import com.caldalor.occ.util.DropboxResults;
import com.caldalor.occ.util.OCCPrefs;
import com.caldalor.occ.widget.BaseFragment;
import com.caldalor.occ.widget.HomeActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Fragment to Display Topic List, which is retrieved from Dropbox's API
 */
public class ResourcesTabletFragment extends BaseFragment implements ResourceFolderListAdapter.OnItemClickListener, DownloadFile.Listener {
    /**
     * Bundle keys written by newInstance and read in onCreateView: TITLE becomes the toolbar
     * title, and PATH is the first folder listed.
     */
    public static final String TITLE = "title";
    public static final String PATH = "path";
    /**
     * Compared with DropboxCurrentResult.getType(): only TYPE_FILE entries survive a search, and a
     * tapped TYPE_FOLDER entry opens as a folder.
     */
    private static final int TYPE_FILE = 1;
    private static final int TYPE_FOLDER = 0;
    /**
     * Holds the count text, worded "result" after a search and "document" otherwise.
     */
    @BindView(R.id.searchresult)
    EditText mSearchResult;
    @BindView(R.id.foldersearchview)
    SearchView mSearchView;
    @BindView(R.id.resourcefolder_list)
    RecyclerView mResourceFolderList;
    /**
     * Spinner for the PDF download started in openFile, dismissed by onSuccess or onFailure;
     * changeList uses its own local dialog instead.
     */
    private ProgressDialog dialog;
    @BindView(R.id.folder_name)
    TextView folderName;
    @BindView(R.id.resource_back_button)
    View resourcesBackBtn;
    @BindView(R.id.remote_pdf)
    LinearLayout root;
    /**
     * Built anew by each openFile call and stays detached until onSuccess gives it an adapter and
     * updateLayout adds it to root.
     */
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    private ResourceFolderListAdapter mAdapter;
    private String mPath;
    private String lastPath;
    /**
     * Paths of the parent folders above the open one, pushed by openFolder and popped by
     * closeFolder; when it is empty, the parent is the top level.
     */
    private Stack<String> currentPath = new Stack<>();

    /**
     * onCreateView calls getArguments().getString for both keys, so the fragment needs the
     * arguments this factory sets.
     */
    public static ResourcesTabletFragment newInstance(String path, String title) {
        ResourcesTabletFragment frag = new ResourcesTabletFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tablet_resources, container, false);
        ButterKnife.bind(this, mView);
        // Both callbacks refilter on every submit and every keystroke; returning false keeps the
        // SearchView's default handling.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchResult(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mSearchView.getQuery().length() == 0) {
                    searchResult(newText);
                } else {
                    searchResult(newText);
                }

                return false;
            }
        });
        // Any touch on the list drops search focus and hides the keyboard; returning false lets
        // the list still scroll and take clicks.
        mResourceFolderList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchView.clearFocus();
                hideKeyboard(v);
                return false;
            }
        });
        mPath = getArguments().getString(PATH);
        hideKeyboard(getView());
        // set custom style to search view
        mSearchView.setIconifiedByDefault(false);
        EditText searchText = mSearchView.findViewById(R.id.search_src_text);
        searchText.setHint("Search");
        searchText.setHintTextColor(getResources().getColor(R.color.SearchBarTint));
        searchText.setTextColor(getResources().getColor(R.color.SearchBarText));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Failures from getHomeActivity are caught and printed, so the view is still returned.
        try {
            getHomeActivity().setToolbarTitle(getArguments().getString(TITLE));
            getHomeActivity().showBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setupDropbox only starts the login task, so the view is returned before any entries
        // arrive; the first listing happens in its callback.
        try {
            setupDropbox();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list gets its layout manager here, which the adapters set later by reloadUi rely on
        // to lay out rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mResourceFolderList.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void performOnClick(boolean showError, Metadata folderName) {
        mAdapter = (ResourceFolderListAdapter) mResourceFolderList.getAdapter();
    }

    /**
     * A new adapter is built from mPrefs' current show list on every call, and this fragment is
     * registered again for its item clicks.
     */
    private void reloadUi() {
        try {
            mAdapter = new ResourceFolderListAdapter(getActivity(), mPrefs.getCurrentShowList());
            mAdapter.setOnItemClickListener(this);
            mResourceFolderList.setAdapter(mAdapter);
            // Disable item change animations
            mResourceFolderList.setItemAnimator(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with a file "Guide.pdf" and a folder "Guides", the filter "guide" matches both
     * names case-insensitively, but only the file is kept, so the count reads one result. An empty
     * filter restores the full result list and the document count.
     */
    private void searchResult(String filter) {
        if (filter.length() > 0) {
            List<DropboxCurrentResult> searchResult = mPrefs.getCurrentResultList();
            List<DropboxCurrentResult> showResult = new ArrayList<DropboxCurrentResult>();
            for (DropboxCurrentResult cResult : searchResult) {
                if (cResult.getName().toLowerCase().contains(filter.toLowerCase()) && cResult.getType() == TYPE_FILE) {
                    showResult.add(cResult);
                }
            }
            // The filtered list replaces the show list in mPrefs, which reloadUi reads next.
            mPrefs.setCurrentShowList(showResult);
            mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getCurrentShowList().size(), "result"));
        } else {
            mPrefs.setCurrentShowList(mPrefs.getCurrentResultList());
            mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getShowFileCount(), "document"));
        }
        reloadUi();
    }

    /**
     * Setup Dropbox and perform initial loading from Dropbox
     * @throws DbxException
     */
    public void setupDropbox() throws DbxException {

        final String accessToken = ApiKey.DROPBOX_ACCESS_TOKEN;
        new DropboxAPIHandler(accessToken, new DropboxAPIHandler.Callback() {
            @Override
            public void onLoginComplete(FullAccount result, DbxClientV2 client) {
                initAndLoadData(accessToken);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    /**
     * Initialize Dropbox and load initial data (path)
     * @param accessToken
     */
    private void initAndLoadData(String accessToken) {
        // The factory has to be initialised before changeList, which hands
        // DropboxClientFactory.getClient() to its task.
        DropboxClientFactory.init(accessToken);
        changeList(mPath);
    }

    @Override
    public void onItemClick(DropboxCurrentResult currentResult, int type) {
        if (currentResult.getType() == TYPE_FOLDER) {
            // The listing uses the lower-case path, while openFolder gets the display path for the
            // header and the back stack.
            changeList(currentResult.getPathLower());
            openFolder(currentResult.getPathDisplay());
        } else if (currentResult.getType() == TYPE_FILE && type == 1) {
            openFile(currentResult.getUrl());
        } else if (currentResult.getType() == TYPE_FILE && type == 2) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The subject carries the file URL and the body carries the share URL, sent as plain
            // text through a chooser.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, currentResult.getUrl());
            shareIntent.putExtra(Intent.EXTRA_TEXT, currentResult.getShareUrl());
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.url_share));
            getHomeActivity().startActivity(shareIntent);
        }
    }

    /**
     * lastPath holds the open folder's path. The first folder opened from the root pushes nothing,
     * because lastPath is still null; each later open pushes the path of the folder it leaves.
     */
    private void openFolder(String path) {
        resourcesBackBtn.setVisibility(View.VISIBLE);
        // The header shows the last path segment, so "/Docs/Forms" shows "Forms"; a path without
        // '/' shows whole, since lastIndexOf gives -1 and substring starts at 0.
        folderName.setText(path.substring(path.lastIndexOf('/') + 1));

        if (lastPath != null && !lastPath.isEmpty()) {
            currentPath.add(lastPath);
        }

        lastPath = path;
    }

    @OnClick(R.id.resource_back_button)
    public void closeFolder() {

        if (currentPath.isEmpty()) {
            resourcesBackBtn.setVisibility(View.INVISIBLE);
            folderName.setText("Resource Category");
            // Clearing lastPath means the next folder opened from the top level pushes nothing
            // onto the stack.
            changeList("");
            lastPath = null;
        } else {
            // The popped path is the parent folder's, listed again under its name.
            String path = currentPath.pop();
            folderName.setText(path.substring(path.lastIndexOf('/') + 1));
            changeList(path);
            // The parent becomes lastPath again, so opening a subfolder from here pushes it back
            // onto the stack.
            lastPath = path;
        }
    }

    private void openFile(String url) {
        // This spinner cannot be cancelled, so it blocks taps until one of the DownloadFile
        // callbacks dismisses it.
        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();
        // The pager is given this fragment as its DownloadFile.Listener, so the download ends in
        // onSuccess or onFailure.
        remotePDFViewPager = new RemotePDFViewPager(getContext(), url, ResourcesTabletFragment.this);
    }

    public void updateLayout() {
        // Clears whatever was shown before, then adds the pager at full width with its height
        // wrapping its content.
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter is built from the file name OCCPrefs extracts from the URL. The pager is
        // given it before updateLayout adds the pager, and the spinner is dismissed last.
        adapter = new PDFPagerAdapter(getContext(), OCCPrefs.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        dialog.dismiss();
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        // Dismissing here too keeps the blocking spinner from staying up after a failed download.
        dialog.dismiss();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    /**
     * Lists the folder at path and waits behind a spinner that cannot be cancelled, so taps are
     * blocked until the task calls back.
     */
    private void changeList(final String path) {
        // If getHomeActivity throws, the context cast to HomeActivity becomes the dialog's owner.
        HomeActivity activity = (HomeActivity) getContext();
        try {
            activity = getHomeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();
        ListFolderTask task = new ListFolderTask(DropboxClientFactory.getClient(), new ListFolderTask.Callback() {
            @Override
            public void onDataLoaded(DropboxResults result) {
                // The dialog is dismissed first, so the blocking spinner goes away before the
                // stored lists and the UI are updated.
                dialog.dismiss();
                mPrefs.setDropboxFolderList(result.listFolderResult.getEntries());
                // The task lists every shared link of the account, with those it just made for
                // this folder's files, so each load stores them.
                mPrefs.setDropboxFileShareList(result.listSharedResult.getLinks());
                // This runs after both lists above are stored, and getCurrentResultList on the
                // next line reads its result.
                mPrefs.setCurrentResultList();
                mPrefs.setCurrentShowList(mPrefs.getCurrentResultList());
                mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getShowFileCount(), "document"));
                reloadUi();
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                e.printStackTrace();
                Log.i("error", String.valueOf(e.getMessage()));
            }

        });
        // The path given to execute is the folder the task lists.
        task.execute(path);
    }
}
