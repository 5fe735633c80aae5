/*
 * Links the resource center's two cards to ResourceCenterFragment's click handlers and unlinks
 * them on unbind. Each view is looked up by id, stored, and given a debouncing listener that calls
 * the fragment. unbind throws if it has already run.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class ResourceCenterFragment_ViewBinding implements Unbinder {
  private ResourceCenterFragment target;

  private View resourceView;

  private View trainingVideoView;

  @UiThread
  public ResourceCenterFragment_ViewBinding(final ResourceCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.cardView_resource, "method 'showDropboxFolderList'");
    resourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDropboxFolderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_trainingvideo, "method 'showYoutubePlayList'");
    trainingVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYoutubePlayList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes a repeat unbind fail instead of resetting listeners on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners removes their hold on the fragment.
    resourceView.setOnClickListener(null);
    resourceView = null;
    trainingVideoView.setOnClickListener(null);
    trainingVideoView = null;
  }
}
