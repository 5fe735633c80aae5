/*
 * Connects the resources fragment's view fields to views in its inflated layout and sends
 * back-button clicks to closeFolder, then releases all of it on unbind. The constructor looks up
 * each required view by id. If a view is missing or has the wrong type, ButterKnife fails with the
 * quoted field description in its message. unbind clears the fragment's fields and the button's
 * click listener and may run only once.
 */
package com.caldalor.occ.fragments.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourcesTabletFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ResourcesTabletFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's field has
   * been cleared.
   */
  private View resourceBackButton;

  @UiThread
  public ResourcesTabletFragment_ViewBinding(final ResourcesTabletFragment target, View source) {
    this.target = target;

    View view;
    target.mResourceFolderList = Utils.findRequiredViewAsType(source, R.id.resourcefolder_list, "field 'mResourceFolderList'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.foldersearchview, "field 'mSearchView'", SearchView.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.searchresult, "field 'mSearchResult'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.remote_pdf, "field 'root'", LinearLayout.class);
    target.folderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderName'", TextView.class);
    // One lookup serves both the resourcesBackBtn field and the closeFolder click handler, as its
    // description names.
    view = Utils.findRequiredView(source, R.id.resource_back_button, "field 'resourcesBackBtn' and method 'closeFolder'");
    target.resourcesBackBtn = view;
    resourceBackButton = view;
    // The debouncing listener drops rapid repeat clicks, so one tap pops the folder stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFolder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcesTabletFragment target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourceFolderList = null;
    target.mSearchView = null;
    target.mSearchResult = null;
    target.root = null;
    target.folderName = null;
    target.resourcesBackBtn = null;

    // Removing the listener stops the button from calling back into a fragment whose views have
    // been released.
    resourceBackButton.setOnClickListener(null);
    resourceBackButton = null;
  }
}
