/*
 * Looks up the RecyclerView with id resourcevideo_list in the inflated layout and stores it in the
 * fragment's mYoutubeList; unbind clears that field again. findRequiredViewAsType throws if the
 * view is missing or has another type.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourceVideoListFragment_ViewBinding implements Unbinder {
  private ResourceVideoListFragment target;

  @UiThread
  public ResourceVideoListFragment_ViewBinding(ResourceVideoListFragment target, View source) {
    this.target = target;

    target.mYoutubeList = Utils.findRequiredViewAsType(source, R.id.resourcevideo_list, "field 'mYoutubeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceVideoListFragment target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYoutubeList = null;
  }
}
