/*
 * Connects HomeActivity's toolbar, title text and back button to their views in the constructor.
 * Back-button taps go to goBack through a debouncing listener. unbind clears those fields and the
 * listener and may run only once.
 */
package com.caldalor.occ.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

/**
 * Binds the toolbar, its title and the back button; a tap on the back button calls goBack.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View backButtonView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type; the string
    // names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'goBack'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", ImageView.class);
    // Kept so that unbind can still remove the click listener after the activity's fields are
    // cleared.
    backButtonView = view;
    // The debouncing listener ignores a tap that follows too closely on one just handled, so a
    // quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mToolbarTitle = null;
    target.mBackButton = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
