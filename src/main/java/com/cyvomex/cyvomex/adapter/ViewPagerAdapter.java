/*
 * Builds one pager page for each entry in App.seft().currentCustomie. The entry "text" gives a
 * SubListTextFragment; any other entry gives a SubListImageFragment that gets the entry under the
 * "tag" argument.
 */
package com.cyvomex.cyvomex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.ui.fragment.SubListImageFragment;
import com.cyvomex.cyvomex.ui.fragment.SubListTextFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The list is read on each call, and getCount reads it too, so after changeGen both follow
        // the new tab list.
        switch (App.seft().currentCustomie.get(position)){
            case  "text":
                fragment = new SubListTextFragment();
                break;
            default:
                fragment = new SubListImageFragment();
                Bundle bundle = new Bundle();
                // Each image page receives the tag of its own tab, such as one of the part names
                // kept in App.
                bundle.putString("tag",App.seft().currentCustomie.get(position));
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return App.seft().currentCustomie.size();
    }
}
