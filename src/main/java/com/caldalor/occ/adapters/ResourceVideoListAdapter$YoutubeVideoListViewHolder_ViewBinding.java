/*
 * Connects a YoutubeVideoListViewHolder to the six views of its video item layout: thumbnail,
 * title, subtitle, age text, card and duration. The constructor fills each field through a typed
 * lookup by id on the UI thread. unbind clears the fields once, and throws IllegalStateException
 * if it is called again.
 */
package com.caldalor.occ.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourceVideoListAdapter$YoutubeVideoListViewHolder_ViewBinding implements Unbinder {
  private ResourceVideoListAdapter.YoutubeVideoListViewHolder target;

  @UiThread
  public ResourceVideoListAdapter$YoutubeVideoListViewHolder_ViewBinding(
      ResourceVideoListAdapter.YoutubeVideoListViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the layout, or the view has another class, the constructor throws
    // with the quoted field name in the message.
    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.youtubeimageView, "field 'videoImageView'", ImageView.class);
    target.mYoutubeName = Utils.findRequiredViewAsType(source, R.id.youtubefoldername, "field 'mYoutubeName'", TextView.class);
    target.mYoutubeSubName = Utils.findRequiredViewAsType(source, R.id.youtubefoldersubname, "field 'mYoutubeSubName'", TextView.class);
    target.mYoutubeTime = Utils.findRequiredViewAsType(source, R.id.youtubefoldertime, "field 'mYoutubeTime'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.youtubelistcardview, "field 'mCardView'", CardView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.Youtube_duration, "field 'mDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceVideoListAdapter.YoutubeVideoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first marks this binding as used, so the null check above rejects
    // any later unbind.
    this.target = null;

    target.videoImageView = null;
    target.mYoutubeName = null;
    target.mYoutubeSubName = null;
    target.mYoutubeTime = null;
    target.mCardView = null;
    target.mDuration = null;
  }
}
