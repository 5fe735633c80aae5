/*
 * Lists one folder of a Dropbox account and filters its files by name as the user types. Each
 * onResume signs in with DropboxAPIHandler, initializes DropboxClientFactory and runs
 * ListFolderTask on the path from the arguments. The entries and shared links it returns are
 * stored in mPrefs, which then holds both the full result list and the list currently shown.
 * reloadUi builds a ResourceFolderListAdapter from the shown list. A tapped folder opens a new
 * instance of this fragment for that path; a tapped file opens in RemotePdfViewFragment or is
 * shared as a link, depending on the flag the adapter passes.
 */
package com.caldalor.occ.fragments;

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

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.caldalor.occ.widget.BaseFragment;
import com.caldalor.occ.widget.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ResourceFolderFragment extends BaseFragment implements ResourceFolderListAdapter.OnItemClickListener {

    /**
     * Bundle keys written by newInstance: TITLE is read in onResume and PATH in onCreateView.
     */
    public static final String TITLE = "title";
    public static final String PATH = "path";
    private String mPath;

    @BindView(R.id.foldersearchview)
    SearchView mSearchView;
    @BindView(R.id.resourcefolder_list)
    RecyclerView mResourceFolderList;
    @BindView(R.id.searchresult)
    EditText mSearchResult;
    /**
     * These match the values DropboxCurrentResult.getType returns, and only TYPE_FILE entries
     * survive a search.
     */
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_FILE = 1;
    private ResourceFolderListAdapter mAdapter;

    /**
     * Path and title travel in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static ResourceFolderFragment newInstance(String path, String title) {
        ResourceFolderFragment frag = new ResourceFolderFragment();
        Bundle b = new Bundle();
        b.putString(PATH, path);
        b.putString(TITLE, title);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_resource_folder, container, false);
        ButterKnife.bind(this, mView);

        // Both a submitted query and each text change rerun the filter. Returning false leaves the
        // SearchView's own default handling in place.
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
        // Touching the list drops search focus and hides the keyboard. Returning false lets the
        // touch still reach the list for scrolling and item clicks.
        mResourceFolderList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchView.clearFocus();
                hideKeyboard(v);
                return false;
            }
        });

        // The path is read here, before onResume starts the listing that passes it to
        // ListFolderTask.
        mPath = getArguments().getString(PATH);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set here so it is in place before onResume attaches an adapter;
        // RecyclerView shows no items without one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mResourceFolderList.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();

        hideKeyboard(getView());
        // Not iconified by default, the search field stays expanded instead of collapsing to an
        // icon.
        mSearchView.setIconifiedByDefault(false);

        // search_src_text is the SearchView's inner text field; it is styled with a hint, two
        // colours and a 12sp size.
        EditText searchText = mSearchView.findViewById(R.id.search_src_text);

        searchText.setHint("Search");
        searchText.setHintTextColor(getResources().getColor(R.color.SearchBarTint));
        searchText.setTextColor(getResources().getColor(R.color.SearchBarText));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // Any failure setting the title or back button is printed and skipped, so the folder still
        // loads.
        try {
            getHomeActivity().setToolbarTitle(getArguments().getString(TITLE));
            getHomeActivity().showBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign in, then list this folder with all shared links
        try {
            // Because this runs on every resume, coming back to this screen fetches the folder
            // again.
            setupDropbox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void performOnClick(boolean clickable, Metadata entry) {
        mAdapter = (ResourceFolderListAdapter) mResourceFolderList.getAdapter();
    }

    /**
     * A new adapter is built on every call from mPrefs' current show list, rather than updating
     * the old one. The item animator is removed, so swapping contents does not animate.
     */
    private void reloadUi() {
        try {
            mAdapter = new ResourceFolderListAdapter(getActivity(), mPrefs.getCurrentShowList());
            mAdapter.setOnItemClickListener(this);
            mResourceFolderList.setAdapter(mAdapter);
            mResourceFolderList.setItemAnimator(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, filter "form" over the entries Forms (a folder), Form_A.pdf and guide.pdf keeps
     * only Form_A.pdf: matching ignores case and folders are dropped. The label then shows the
     * count 1 with "result". An empty filter restores the full list and shows the file count with
     * "document".
     */
    private void searchResult(String filter) {

        if (filter.length() > 0) {
            final List<DropboxCurrentResult> searchResult = mPrefs.getCurrentResultList();
            List<DropboxCurrentResult> showResult = new ArrayList<>();

            for (DropboxCurrentResult cResult : searchResult) {
                if (cResult.getName().toLowerCase().contains(filter.toLowerCase()) && cResult.getType() == TYPE_FILE) {
                    showResult.add(cResult);
                }
            }
            mPrefs.setCurrentShowList(showResult);
            mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getCurrentShowList().size(), "result"));

        } else {
            mPrefs.setCurrentShowList(mPrefs.getCurrentResultList());
            mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getShowFileCount(), "document"));
        }

        reloadUi();
    }

    public void setupDropbox() throws DbxException {

        // The handler runs on execute(). Only a completed login goes on to load data; on error,
        // nothing is loaded and no dialog appears.
        new DropboxAPIHandler(ApiKey.DROPBOX_ACCESS_TOKEN, new DropboxAPIHandler.Callback() {
            @Override
            public void onLoginComplete(FullAccount result, DbxClientV2 dbxClientV2) {
                initAndLoadData(ApiKey.DROPBOX_ACCESS_TOKEN);
            }

            @Override
            public void onError(Exception exception) {

            }
        }).execute();
    }

    private void initAndLoadData(String accessToken) {

        // The client factory must be set up before loadData, which takes its client from
        // DropboxClientFactory.getClient().
        DropboxClientFactory.init(accessToken);

        loadData();
    }

    protected void loadData() {

        // The context cast is the fallback if getHomeActivity throws; either way the activity
        // becomes the owner of the dialog.
        HomeActivity activity = (HomeActivity) getContext();

        try {
            activity = getHomeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }


        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled, so it blocks input until one of the task's callbacks
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();


        new ListFolderTask(DropboxClientFactory.getClient(), new ListFolderTask.Callback() {
            @Override
            public void onDataLoaded(DropboxResults result) {

                dialog.dismiss();
                mPrefs.setDropboxFolderList(result.listFolderResult.getEntries());
                // The task lists every shared link of the account, with those it just made for
                // this folder's files, so each load stores them.
                mPrefs.setDropboxFileShareList(result.listSharedResult.getLinks());
                // This order matters. The folder entries and share links are stored first, then
                // setCurrentResultList is called with no arguments. After that, the shown list is
                // reset to the full result list before the count label and adapter are refreshed.
                mPrefs.setCurrentResultList();
                mPrefs.setCurrentShowList(mPrefs.getCurrentResultList());
                mSearchResult.setText(mPrefs.getShowResultCount(mPrefs.getShowFileCount(), "document"));
                reloadUi();
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                e.printStackTrace();
                // String.valueOf turns a null message into "null" for the log call.
                Log.i("error", String.valueOf(e.getMessage()));
            }
        }).execute(mPath);
    }

    @Override
    public void onItemClick(DropboxCurrentResult currentResult, int shareFlag) {

        // A folder opens a new instance with its lowercased path as PATH and its name as the
        // toolbar title.
        if (currentResult.getType() == TYPE_FOLDER) {
            updateFragment(ResourceFolderFragment.newInstance(currentResult.getPathLower(), currentResult.getName()), ResourceFolderFragment.class.getSimpleName(), false);

        }

        // Flag 1 opens the file's URL in the PDF view; flag 2 shares it. A file with any other
        // flag value gets no action.
        if (currentResult.getType() == TYPE_FILE && shareFlag ==1) {

            updateFragment(RemotePdfViewFragment.newInstance(currentResult.getUrl(), currentResult.getName()), RemotePdfViewFragment.class.getSimpleName(), false);
        }
        if (currentResult.getType() == TYPE_FILE && shareFlag ==2) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // The subject carries getUrl and the body carries getShareUrl, both sent as plain text
            // through a chooser titled from url_share.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, currentResult.getUrl());
            shareIntent.putExtra(Intent.EXTRA_TEXT, currentResult.getShareUrl());

            shareIntent = Intent.createChooser(shareIntent, getString(R.string.url_share));
            getHomeActivity().startActivity(shareIntent);
        }
    }
}
