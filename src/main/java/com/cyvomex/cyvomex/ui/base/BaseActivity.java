/*
 * Template for the app's screens: onCreate sets the layout from getLayoutId, then runs bindViews
 * and then bindListener, so subclasses look up views in the first and wire them in the second.
 * Screens that include the shared toolbar and drawer also get helpers that bind the toolbar's
 * title and buttons and route the four drawer entries to one listener. setUpToolbar fills
 * drawerLayout, so it must run before any code reads that field, as RandomActivity does when it
 * builds its MenuListener.
 */
package com.cyvomex.cyvomex.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.listener.MenuListener;
import com.cyvomex.cyvomex.model.ActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the layout of getLayoutId, then calls bindViews and bindListener. Screens with the toolbar
 * and drawer (layout_toolbar, layout_drawer_menu) call setUpToolbar and setMenuListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These fields are filled only by setUpToolbar and stay null in screens that never call it.
     */
    protected TextView tv_toolbar_title;
    protected ImageView im_toolbar_folder, im_toolbar_save, im_toolbar_share;
    protected DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById finds nothing until the
        // content view exists.
        setContentView(getLayoutId());
        bindViews();
        bindListener();
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews();

    protected abstract void bindListener();

    /**
     * showActions shows the folder, save and share buttons. Save and share post ON_SAVE and
     * ON_SHARE_ANIME; folder does what the drawer's m_folder does.
     */
    public void setUpToolbar(final Activity activity, boolean showActions, String title) {
        // Views are looked up on the activity passed in; it is final because the click listeners
        // below capture it.
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        tv_toolbar_title = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        im_toolbar_folder = (ImageView) activity.findViewById(R.id.im_toolbar_folder);
        im_toolbar_save = (ImageView) activity.findViewById(R.id.im_toolbar_save);
        im_toolbar_share = (ImageView) activity.findViewById(R.id.im_toolbar_share);
        tv_toolbar_title.setText(title);
        // GONE rather than INVISIBLE, so hidden buttons take no room; RandomActivity passes false
        // and shows none of the three.
        int visibility = showActions ? View.VISIBLE : View.GONE;
        im_toolbar_folder.setVisibility(visibility);
        im_toolbar_save.setVisibility(visibility);
        im_toolbar_share.setVisibility(visibility);
        activity.findViewById(R.id.im_toolbar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        im_toolbar_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the drawer's m_folder view reuses whatever listener setMenuListener put
                // there, so the screen's layout must contain the drawer menu.
                activity.findViewById(R.id.m_folder).performClick();
            }
        });
        im_toolbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar knows nothing of the screen; subscribers to ON_SAVE on EventBus
                // decide what saving means.
                EventBus.getDefault().post(new ActionEvent<>("ON_SAVE"));
            }
        });
        im_toolbar_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ActionEvent<>("ON_SHARE_ANIME"));
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        // All four drawer entries share one listener, which has to tell them apart by the clicked
        // view.
        findViewById(R.id.m_create).setOnClickListener(menuListener);
        findViewById(R.id.m_random).setOnClickListener(menuListener);
        findViewById(R.id.m_folder).setOnClickListener(menuListener);
        findViewById(R.id.m_rate).setOnClickListener(menuListener);
    }
}
