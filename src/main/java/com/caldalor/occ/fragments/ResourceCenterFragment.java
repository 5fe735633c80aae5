/*
 * Shows a resource center screen with two cards: one opens the top of the shared folder listing
 * and the other opens a video list. On view creation it sets the toolbar title and shows the back
 * button. Each click hands a new fragment to updateFragment.
 */
package com.caldalor.occ.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.occ.R;
import com.caldalor.occ.widget.BaseFragment;

public class ResourceCenterFragment extends BaseFragment {

    String mTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_resource_center, container, false);
        ButterKnife.bind(this, mView);

        // Unlike the dashboard, this screen shows the back button.
        getHomeActivity().setToolbarTitle(getString(R.string.resourcecenter_title));
        getHomeActivity().showBackButton();

        return mView;
    }

    @OnClick(R.id.cardView_resource)
    void showDropboxFolderList() {
        // An empty path is passed on purpose: ResourceFolderFragment treats an empty path as the
        // root folder.
        updateFragment(ResourceFolderFragment.newInstance("", getString(R.string.resources_title)), ResourceFolderFragment.class.getSimpleName(), false);
    }

    /**
     * ResourceVideoListFragment is built with its no-argument constructor, so nothing from this
     * screen reaches it.
     */
    @OnClick(R.id.cardView_trainingvideo)
    void showYoutubePlayList() {
        mTitle = getString(R.string.trainingvideos);
        Fragment frag = new ResourceVideoListFragment();
        
        updateFragment(frag, ResourceVideoListFragment.class.getSimpleName(), false);
    }
}
