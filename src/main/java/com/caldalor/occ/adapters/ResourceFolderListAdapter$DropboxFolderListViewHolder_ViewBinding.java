/*
 * Connects a DropboxFolderListViewHolder to the name text and card of its folder item layout, and
 * clears those fields again on unbind.
 */
package com.caldalor.occ.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourceFolderListAdapter$DropboxFolderListViewHolder_ViewBinding implements Unbinder {
  private ResourceFolderListAdapter.DropboxFolderListViewHolder target;

  @UiThread
  public ResourceFolderListAdapter$DropboxFolderListViewHolder_ViewBinding(
      ResourceFolderListAdapter.DropboxFolderListViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this constructor throw, naming the quoted
    // field.
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.dropboxfoldername, "field 'mFolderName'", TextView.class);
    target.mFolderCardView = Utils.findRequiredViewAsType(source, R.id.dropboxfoldercardview, "field 'mFolderCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceFolderListAdapter.DropboxFolderListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a repeated unbind fails the null check
    // above instead of clearing twice.
    this.target = null;

    target.mFolderName = null;
    target.mFolderCardView = null;
  }
}
