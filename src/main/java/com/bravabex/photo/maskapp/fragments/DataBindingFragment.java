/*
 * Inflates getLayoutRes through DataBindingUtil, stores the binding in mBinding, runs the subclass
 * hook, and then returns the binding's root as the fragment's view.
 */
package com.bravabex.photo.maskapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments with a data-bound layout. mBinding stays null until the view is created;
 * then the subclass sets its views up in onCreateView(Bundle).
 */
public abstract class DataBindingFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Replaced by a new binding each time the view is created.
     */
    protected T mBinding;

    protected abstract int getLayoutRes();

    /**
     * Called once mBinding holds the newly inflated layout.
     */
    protected abstract void onCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        onCreateView(savedInstanceState);
        return mBinding.getRoot();
    }
}
