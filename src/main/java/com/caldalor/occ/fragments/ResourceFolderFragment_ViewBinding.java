/*
 * Assigns the folder list, search view and result-count text field to ResourceFolderFragment's
 * fields when bound, and sets them back to null on unbind. Each lookup throws if its id is absent
 * from the layout, and a repeat unbind throws.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourceFolderFragment_ViewBinding implements Unbinder {
  private ResourceFolderFragment target;

  @UiThread
  public ResourceFolderFragment_ViewBinding(ResourceFolderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks each view's class, so a layout whose searchresult view is
    // not an EditText fails here, at bind time.
    target.mResourceFolderList = Utils.findRequiredViewAsType(source, R.id.resourcefolder_list, "field 'mResourceFolderList'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.foldersearchview, "field 'mSearchView'", SearchView.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.searchresult, "field 'mSearchResult'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied locally so that this.target can be cleared before the fields are reset.
    ResourceFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourceFolderList = null;
    target.mSearchView = null;
    target.mSearchResult = null;
  }
}
