/*
 * Gives each screen that extends it a typed binding to its layout and, if the screen returns one,
 * its toolbar as the action bar, both set up in one onCreate step before the subclass's own code
 * runs.
 */
package com.bravabex.photo.maskapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the screens with a data-bound layout. onCreate sets getLayoutRes() as the content, so
 * mBinding is ready when a subclass's onCreate goes on after super.onCreate.
 */
public abstract class DataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T mBinding;

    protected abstract int getLayoutRes();

    /**
     * A screen that returns its toolbar here gets it as the support action bar. The others set it
     * themselves, or have none.
     */
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns its binding, so a subclass must not
        // call setContentView again, or mBinding would refer to views that are no longer shown.
        mBinding = DataBindingUtil.setContentView(this, getLayoutRes());
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
