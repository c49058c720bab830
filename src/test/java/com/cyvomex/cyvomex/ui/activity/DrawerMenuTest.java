/*
 * Checks the navigation drawer shared by the folder and creator screens. Each menu entry must open
 * the expected screen or dialog, and the gender dialog must store the chosen gender before
 * RandomActivity starts. The creator's own create entry must open nothing.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.ultils.Contans;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DrawerMenuTest extends ScreenCase {

    @Test
    public void theDrawerOpensEveryScreen() throws Exception {
        FolderActivity folder = start(FolderActivity.class);
        assertEquals("My Anime", ((TextView) folder.findViewById(R.id.tv_toolbar_title)).getText().toString());
        DrawerLayout drawer = (DrawerLayout) folder.findViewById(R.id.drawer_layout);
        folder.findViewById(R.id.im_toolbar_menu).performClick();
        settle();
        // The toolbar menu button opens the drawer from the start edge, and settle lets it finish
        // opening.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        folder.findViewById(R.id.m_folder).performClick();
        assertEquals(1, CreateActivity.todo);
        assertEquals(FolderActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        folder.findViewById(R.id.m_rate).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Random asks for a gender first. Choosing boy stores it, starts RandomActivity and
        // finishes the folder screen, and the drawer is closed once the looper settles.
        folder.findViewById(R.id.m_random).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.genBoy).performClick();
        assertEquals(Contans.GEN.BOY, App.seft().currentGen);
        assertEquals(RandomActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.isFinishing());
        settle();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        CreateActivity create = start(CreateActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.m_create).performClick();
        // From the creator, the create entry shows no new dialog, since the latest dialog is still
        // the one seen before the click.
        assertSame(before, ShadowDialog.getLatestDialog());
        create.findViewById(R.id.m_random).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.genGirl).performClick();
        assertEquals(RandomActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        create.findViewById(R.id.im_toolbar_folder).performClick();
        assertEquals(FolderActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }
}
