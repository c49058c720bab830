/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getLayoutID, hands the root to
 * bindViews, then runs listenerViews and returns the root.
 */
package com.cyvomex.cyvomex.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutID, then calls bindViews with the inflated root and listenerViews.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutID(), container, false);
        bindViews(root);
        listenerViews();
        return root;
    }

    protected abstract int getLayoutID();

    protected abstract void bindViews(View root);

    protected abstract void listenerViews();
}
