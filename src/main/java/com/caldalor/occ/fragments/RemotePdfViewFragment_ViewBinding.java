/*
 * Finds the LinearLayout with id remote_pdf_root and assigns it to RemotePdfViewFragment's root
 * field, then clears that field on unbind. A second unbind throws.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class RemotePdfViewFragment_ViewBinding implements Unbinder {
  private RemotePdfViewFragment target;

  @UiThread
  public RemotePdfViewFragment_ViewBinding(RemotePdfViewFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the field is reset, so a repeat call fails
    // at the check.
    RemotePdfViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
