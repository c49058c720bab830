package com.cyvomex.cyvomex.listener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ui.activity.CreateActivity;
import com.cyvomex.cyvomex.ui.activity.FolderActivity;
import com.cyvomex.cyvomex.ui.activity.RandomActivity;
import com.cyvomex.cyvomex.ultils.Helper;

public class MenuListener implements View.OnClickListener {
    Activity activity;
    DrawerLayout drawerLayout;

    public MenuListener(DrawerLayout drawerLayout, Activity context) {
        this.drawerLayout = drawerLayout;
        activity = context;
    }

    @Override
    public void onClick(View view) {
        drawerLayout.closeDrawer(Gravity.START);
        // Ids not listed here only close the drawer.
        switch (view.getId()) {
            case R.id.m_create:
                if (!CreateActivity.isVisibility)
                    Helper.getIntance().showChooseGen(activity, "create", true);
                break;
            case R.id.m_random:
                if (!RandomActivity.isVisibility)
                    Helper.getIntance().showChooseGen(activity, "random", true);
                break;
            case R.id.m_folder:
                CreateActivity.todo = 1;
                activity.startActivity(new Intent(activity, FolderActivity.class));
                break;
            case R.id.m_rate:
                Helper.getIntance().showDialogRate(activity);
                break;
        }
    }
}
