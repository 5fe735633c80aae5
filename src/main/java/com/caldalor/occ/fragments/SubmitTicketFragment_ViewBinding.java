/*
 * Attaches click handlers to the two cards of SubmitTicketFragment: one calls goExcavatorWeb and
 * the other calls goHomeownerWeb. Each handler is a DebouncingOnClickListener, which ignores rapid
 * repeat clicks. Both views are kept in fields so that unbind can remove their listeners.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class SubmitTicketFragment_ViewBinding implements Unbinder {
  private SubmitTicketFragment target;

  private View view2131427473;

  private View view2131427476;

  @UiThread
  public SubmitTicketFragment_ViewBinding(final SubmitTicketFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.cardView_excavator, "method 'goExcavatorWeb'");
    view2131427473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goExcavatorWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_homeonwer, "method 'goHomeownerWeb'");
    view2131427476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHomeownerWeb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // field is cleared.
    view2131427473.setOnClickListener(null);
    view2131427473 = null;
    view2131427476.setOnClickListener(null);
    view2131427476 = null;
  }
}
