/*
 * Links six clickable views of the dashboard layout to DashboardFragment's handlers and later
 * unlinks them. The constructor finds each view by id in the inflated layout, keeps it in a field,
 * and gives it a click listener that calls the matching fragment method. unbind clears the target
 * and every listener. It may run only once per instance.
 */
package com.caldalor.occ.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.occ.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View submitTicketView;

  private View resourceCenterView;

  private View emailView;

  private View rssView;

  private View isiteView;

  private View ticketSearchView;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the handler from this
    // string, so a missing card fails when binding instead of being silently unclickable.
    view = Utils.findRequiredView(source, R.id.cardView_submitticket, "method 'pushToSubmitTicketFragment'");
    submitTicketView = view;
    // DebouncingOnClickListener drops a second click that follows the first too closely, so a
    // quick double tap on a card does not hand the same screen to updateFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushToSubmitTicketFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_resourcecenter, "method 'pushToResourceCenterFragment'");
    resourceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushToResourceCenterFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'sendEmail'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rsstextView, "method 'openRSSLink'");
    rssView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRSSLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_isite, "method 'openISITELogin'");
    isiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openISITELogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_ticketsearch, "method 'openTicketSearch'");
    ticketSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTicketSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the last link from the views to the fragment, since every
    // anonymous listener holds the final target.
    submitTicketView.setOnClickListener(null);
    submitTicketView = null;
    resourceCenterView.setOnClickListener(null);
    resourceCenterView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    rssView.setOnClickListener(null);
    rssView = null;
    isiteView.setOnClickListener(null);
    isiteView = null;
    ticketSearchView.setOnClickListener(null);
    ticketSearchView = null;
  }
}
