/*
 * Drives the home screen through Robolectric, using the login and idle helpers inherited from
 * ServerTestCase. One case grants the three permissions and logs in first, then checks the start
 * page, which tiles show, and how the bottom bar and its tab labels switch the pager. The other
 * case grants nothing, so the screen must ask for the permissions and handle a partial denial.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ServerTestCase {

    /**
     * The three permissions, in the order the screen is expected to request them; the request
     * check compares arrays, so this order matters.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.INTERNET};

    @Test
    public void startsOnTheHomeTilesAndSwitchesPages() {
        // Granting all three before the activity is built is what keeps it from asking, which the
        // null check below relies on.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        login("liuyang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.custom_manager_rl).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.note_manager_rl).getVisibility());
        // a sales person has no seller tile
        assertEquals(View.GONE, main.findViewById(R.id.saler_manager_rl).getVisibility());
        assertNull(shadowOf(main).getLastRequestedPermission());

        // Tapping the user-center tab moves the pager to page 1 and recolors the two tab labels:
        // the chosen one opaque white, the other grey.
        main.findViewById(R.id.user_center_ll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.user_tv)).getCurrentTextColor());
        assertEquals(0xffaaaaaa, ((TextView) main.findViewById(R.id.crm_tv)).getCurrentTextColor());
        BottomNavigationView nav = main.findViewById(R.id.home_bottom_navigation_view);
        // Selecting the first bottom-navigation item returns the pager to page 0, so the
        // navigation view and the pager stay in step both ways.
        nav.setSelectedItemId(R.id.item_1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.crm_tv)).getCurrentTextColor());
    }

    @Test
    public void missingPermissionsAreAskedForAndADenialOffersToClose() {
        // With no permissions granted and no login, the activity requests all three at once with
        // code 100.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // One denied result among the three is enough to show the dialog; the same dialog object
        // is checked again further down.
        main.onRequestPermissionsResult(100, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens this app's details page in system settings, addressed by a
        // package: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cybevex.crm", settings.getDataString());
        // A second denial, now of the first permission, leaves that dialog showing, and its
        // negative button closes the activity.
        main.onRequestPermissionsResult(100, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
