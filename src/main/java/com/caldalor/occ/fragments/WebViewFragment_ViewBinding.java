/*
 * Binds the WebView and the forward and back ImageButtons of WebViewFragment into its fields. It
 * also attaches debounced click handlers that call goForwardWebView and goBackWebView. unbind
 * clears those three fields on the fragment and removes both listeners, and the saved views exist
 * so that unbind can reach them.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View view2131427493;

  private View view2131427492;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_util, "field 'mWebView'", WebView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is an ImageButton and throws if it is not.
    view = Utils.findRequiredView(source, R.id.imageButtonForward, "field 'mButtonForward' and method 'goForwardWebView'");
    // The assignment targets a field of the fragment itself, so those fields must be visible to
    // this package and not private.
    target.mButtonForward = Utils.castView(view, R.id.imageButtonForward, "field 'mButtonForward'", ImageButton.class);
    view2131427493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForwardWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "field 'mButtonBack' and method 'goBackWebView'");
    target.mButtonBack = Utils.castView(view, R.id.imageButtonBack, "field 'mButtonBack'", ImageButton.class);
    view2131427492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackWebView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled after the guard.
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mButtonForward = null;
    target.mButtonBack = null;

    // Listeners are removed after the fields are cleared; the views themselves stay reachable here
    // through the saved fields.
    view2131427493.setOnClickListener(null);
    view2131427493 = null;
    view2131427492.setOnClickListener(null);
    view2131427492 = null;
  }
}
