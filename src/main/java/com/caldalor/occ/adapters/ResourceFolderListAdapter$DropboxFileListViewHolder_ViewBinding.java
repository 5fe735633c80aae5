/*
 * Connects a DropboxFileListViewHolder to the three views of its file item layout by resource id,
 * and releases them again. The constructor runs on the UI thread. unbind works once: afterwards
 * the holder's view fields are null, and any further call throws IllegalStateException.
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

public class ResourceFolderListAdapter$DropboxFileListViewHolder_ViewBinding implements Unbinder {
  private ResourceFolderListAdapter.DropboxFileListViewHolder target;

  @UiThread
  public ResourceFolderListAdapter$DropboxFileListViewHolder_ViewBinding(
      ResourceFolderListAdapter.DropboxFileListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted
    // field name appears in the error.
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.dropboxfilename, "field 'mFileName'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", TextView.class);
    // The card is found under the same id that the folder holder binds, so both item layouts use
    // that id for their clickable card.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.dropboxfoldercardview, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceFolderListAdapter.DropboxFileListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileName = null;
    target.mShare = null;
    target.mCardView = null;
  }
}
