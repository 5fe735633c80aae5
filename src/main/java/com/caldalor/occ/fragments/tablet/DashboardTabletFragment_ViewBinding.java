/*
 * Connects the dashboard's eight clickable views to their eight handler methods on
 * DashboardTabletFragment. Each view is looked up with findRequiredView, so a missing id fails the
 * whole binding. Each listener is a DebouncingOnClickListener, which ignores rapid repeat clicks
 * so a quick double tap does not push two fragments. Every view is kept in its own field so that
 * unbind can remove every listener.
 */
package com.caldalor.occ.fragments.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class DashboardTabletFragment_ViewBinding implements Unbinder {
  private DashboardTabletFragment target;

  private View view2131427480;

  private View view2131427481;

  private View view2131427482;

  private View view2131427483;

  private View view2131427484;

  private View view2131427485;

  private View view2131427459;

  private View view2131427486;

  @UiThread
  public DashboardTabletFragment_ViewBinding(final DashboardTabletFragment target, View source) {
    this.target = target;

    View view;
    // Only views are looked up here, not fields, because the fragment declares no bound fields;
    // the description string names the method in any error.
    view = Utils.findRequiredView(source, R.id.resources_card, "method 'onResourcesCardClick'");
    view2131427480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResourcesCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.videos_card, "method 'onVideosCardClick'");
    view2131427481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideosCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contractors_card, "method 'onContractorsClick'");
    view2131427482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractorsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.homeowners_card, "method 'onHomeownerClick'");
    view2131427483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeownerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_search_card, "method 'onTicketSearchClick'");
    view2131427484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTicketSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.isite_card, "method 'onIsiteClick'");
    view2131427485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIsiteClick();
      }
    });
    // findRequiredView returns a plain View, so a text view takes a click listener the same way as
    // the cards.
    view = Utils.findRequiredView(source, R.id.rsstextView, "method 'openRSSLink'");
    view2131427459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRSSLink();
      }
    });
    // The contact view sends to sendEmail, which opens a chooser instead of navigating.
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'sendEmail'");
    view2131427486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the fragment, and nulling the field drops the
    // view.
    view2131427480.setOnClickListener(null);
    view2131427480 = null;
    view2131427481.setOnClickListener(null);
    view2131427481 = null;
    view2131427482.setOnClickListener(null);
    view2131427482 = null;
    view2131427483.setOnClickListener(null);
    view2131427483 = null;
    view2131427484.setOnClickListener(null);
    view2131427484 = null;
    view2131427485.setOnClickListener(null);
    view2131427485 = null;
    view2131427459.setOnClickListener(null);
    view2131427459 = null;
    view2131427486.setOnClickListener(null);
    view2131427486 = null;
  }
}
