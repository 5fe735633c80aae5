/*
 * Single host activity: it sets up the toolbar, shows a phone or tablet dashboard chosen by a
 * boolean resource, and swaps fragments in R.id.container. updateFragment navigates and keeps
 * OCCPrefs' fragment tag stack in step with the fragment back stack, and onBackPressed pops both.
 * onPause sets appIsInBackground, and BaseFragment resets it on attach and resume. On a
 * configuration change, the current tagged fragment is detached and reattached if it implements
 * LayoutChangedListener. Phones are put in portrait both at start and after each back press.
 */
package com.caldalor.occ.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.caldalor.occ.LayoutChangedListener;
import com.caldalor.occ.R;
import com.caldalor.occ.fragments.DashboardFragment;
import com.caldalor.occ.fragments.ResourceVideoPlayerFragment;
import com.caldalor.occ.fragments.tablet.DashboardTabletFragment;
import com.caldalor.occ.util.OCCPrefs;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.back_button)
    ImageView mBackButton;

    /**
     * Holds a title set before the toolbar views were bound; onCreate applies it after binding.
     */
    private String toolbarTitle;

    protected OCCPrefs mPrefs;
    public String mCurrentFragment;

    /**
     * Set to true in onPause and back to false by BaseFragment when a fragment attaches or
     * resumes.
     */
    public boolean appIsInBackground;
    /**
     * The last fragment to attach, set by BaseFragment.onAttach.
     */
    public BaseFragment mBaseFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        mPrefs = OCCPrefs.instance(HomeActivity.this);

        setSupportActionBar(toolbar);
        // The title is shown in mToolbarTitle instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (toolbarTitle != null) {
            mToolbarTitle.setText(toolbarTitle);
        }

        Fragment fragment;
        String tag;
        if (isPhone()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fragment = new DashboardFragment();
            tag = "DashboardFragment";
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            fragment = new DashboardTabletFragment();
            tag = "DashboardTabletFragment";
        }

        // The dashboard is added without addToBackStack, so it stays as the root fragment, and its
        // tag becomes the base of the tag stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
        mPrefs.setCurrentFragmentTag(tag);

        //App Centre Analytic Setup
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);
    }

    @Override
    @OnClick(R.id.back_button)
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void hideBackButton() {
        // The view is null until ButterKnife binds; the NullPointerException is logged rather than
        // thrown.
        try {
            mBackButton.setVisibility(View.INVISIBLE);
        } catch (NullPointerException ex) {
            Timber.e("Error for hidden button", ex);
        }
    }

    @Override
    public void showBackButton() {
        try {
            mBackButton.setVisibility(View.VISIBLE);
        } catch (NullPointerException ex) {
            Timber.e("Error for hidden button", ex);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            toolbarTitle = title;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appIsInBackground = true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isPhone() {
        // Reads a boolean resource, so the phone or tablet choice follows resource qualifiers
        // rather than any runtime measurement.
        return getResources().getBoolean(R.bool.is_phone);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The tag is popped after the fragment back stack pops, so both stacks shrink together;
        // phones are then put back in portrait.
        mPrefs.popCurrentFragmentTag();
        if (isPhone()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void updateFragment(Fragment aFragment, String aTag, boolean aClearBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        if (aClearBackStack) {
            // Empties the whole back stack first, so the tag stack is reset to match; the root
            // dashboard left in the container keeps its tag as the base entry.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mPrefs.clearCurrentFragmentTag();
            mPrefs.setCurrentFragmentTag(fm.findFragmentById(R.id.container).getTag());
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Video player fragments slide in from the bottom; all other fragments get the four slide
        // animations for enter, exit, pop enter and pop exit.
        if (!(aFragment instanceof ResourceVideoPlayerFragment)) {
            fragmentTransaction.setCustomAnimations(R.anim.pull_fragment_from_right, R.anim.push_fragment_to_left, R.anim.pull_fragment_from_left, R.anim.push_fragment_to_right);
        } else {
            aFragment.setEnterTransition(new Slide(Gravity.BOTTOM));
        }


        fragmentTransaction.replace(R.id.container, aFragment, aTag);
        if (aTag != null) {
            fragmentTransaction.addToBackStack(aTag);
            mCurrentFragment = aTag;
            mPrefs.setCurrentFragmentTag(aTag);
        }

        // Lets navigation run even after state has been saved, though such a change is lost if the
        // activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mPrefs.getCurrentFragmentTag() != null){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mPrefs.getCurrentFragmentTag());
            if (fragment instanceof LayoutChangedListener){
                getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
            }
        }
    }
}
