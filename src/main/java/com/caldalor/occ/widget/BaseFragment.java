/*
 * Common base for fragments hosted by HomeActivity. On attach it takes the shared OCCPrefs,
 * registers itself as the activity's current fragment and marks the app as in the foreground. On
 * resume it clears the network error queue once that queue holds more than one error.
 * updateFragment clears queued errors and then hands navigation to HomeActivity. Helpers cast the
 * host activity and hide the soft keyboard.
 */
package com.caldalor.occ.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caldalor.occ.util.OCCPrefs;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

    protected OCCPrefs mPrefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mPrefs = OCCPrefs.instance(context);
        }
        // The host must be a HomeActivity: both the direct cast and the fallback cast in
        // getHomeActivity fail otherwise, so attaching elsewhere throws ClassCastException.
        getHomeActivity().mBaseFragment = this;
        getHomeActivity().appIsInBackground = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getHomeActivity().appIsInBackground) {
            getHomeActivity().appIsInBackground = false;
        }

        // The queue is cleared only when two or more errors are waiting; a single error is left in
        // place.
        if (mPrefs.getNetworkErrorQueue() != null && mPrefs.getNetworkErrorQueue().size() > 1) {
            mPrefs.clearNetworkErrorQueue();
        }
    }

    /**
     * Casts the host to BaseActivity and, if that cast throws, casts getContext instead; a failure
     * in the second cast reaches the caller.
     */
    public BaseActivity getBaseActivity() {
        BaseActivity activity;
        try {
            activity = (BaseActivity) getActivity();
        } catch (Exception e) {
            activity = (BaseActivity) getContext();
        }
        return activity;
    }

    public HomeActivity getHomeActivity() {
        HomeActivity activity;
        try {
            activity = (HomeActivity) getActivity();
        } catch (Exception e) {
            activity = (HomeActivity) getContext();
        }
        return activity;
    }

    public void updateFragment(final Fragment aFragment, final String aTag, boolean aClearBackStack) {
        Log.d("TAG", aTag);
        // Queued errors are dropped before navigating, so the next screen starts with an empty
        // queue.
        mPrefs.clearNetworkErrorQueue();
        if (getActivity() instanceof HomeActivity) {
            getHomeActivity().updateFragment(aFragment, aTag, aClearBackStack);
        } else {
            Timber.e("Activity not instanceof BaseActivity");
        }
    }

    /**
     * Logs and then unregisters itself when a broadcast arrives, so it handles at most one
     * load-complete event per registration.
     */
    private BroadcastReceiver mLoadingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Load Complete");
            unregisterLoadingReceiver();
        }

    };

    protected void hideKeyboard(View aView) {
        // Any exception, such as a null activity once the fragment is detached, is swallowed, so
        // the call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //If keyboard is open - hide it
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(aView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Squash NPE
        }
    }

    public void unregisterLoadingReceiver() {
        LocalBroadcastManager.getInstance(getHomeActivity()).unregisterReceiver(mLoadingReceiver);
    }
}
