package com.caldalor.occ.widget;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Host contract that fragments reach through BaseFragment.getBaseActivity(): toolbar title, back
 * button and fragment navigation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * HomeActivity_ViewBinding calls this when the toolbar back button is tapped.
     */
    public abstract void goBack();

    public abstract void hideBackButton();

    public abstract void showBackButton();

    /**
     * Fragments call this with their own title when their view is created.
     */
    public abstract void setToolbarTitle(String title);

    public abstract Toolbar getToolbar();

    public abstract void updateFragment(Fragment aFragment, String aTag, boolean aClearBackStack);
}
