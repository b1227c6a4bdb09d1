/*
 * Checks how the home screen handles runtime permissions, analytics, ad slots and image loading,
 * each test launching the app through Host after Host.prepare resets the database and language.
 * Permission outcomes are read off Robolectric shadows of the activity and the package manager,
 * and dialogs through ShadowDialog. Analytics is seen only through log lines tagged "Tracker". Ads
 * and images fill in asynchronously on the main looper, so those checks poll with Host.waitFor.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.utils.FileCache;
import com.galnovel.risingbd.utils.ImageLoader;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Permissions, images, ads and analytics as the home screen drives them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private static boolean screenHitSent() {
        // A screen hit counts as sent when any "Tracker" log message contains "Home Screen"; there
        // is no other view into the analytics calls.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.contains("Home Screen")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storageIsRequestedThenTheSettingsDialogThenTheRationale() {
        // With GET_ACCOUNTS granted up front, the first request the home screen makes is for
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        HomeActivity first = Host.launch().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);

        // Storage is still not granted and no rationale is flagged, so the second launch shows a
        // dialog whose positive button leads to the app's settings page.
        HomeActivity second = Host.launch().get();
        AlertDialog toSettings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(toSettings.isShowing());
        toSettings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click handler run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Once the rationale flag is set, the third launch's dialog asks for storage again, with
        // request code 100.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        HomeActivity third = Host.launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(third).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theScreenHitIsSentOnlyWhenAccountsWereGranted() {
        Host.launch();
        // No hit is logged while GET_ACCOUNTS is missing; the grant then takes effect on the next
        // launch.
        assertFalse(screenHitSent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Host.launch();
        assertTrue(screenHitSent());
    }

    @Test
    public void bannerAndListSlotsHoldTheirAds() {
        HomeActivity home = Host.launch().get();
        ViewGroup container = home.findViewById(R.id.adViewContainer);
        // The top banner's AdView is already in its container when launch returns, so no wait is
        // needed here.
        assertTrue(container.getChildAt(0) instanceof AdView);

        // Row 4 of the home tab holds the banner layout, which receives exactly one AdView some
        // time after binding.
        LinearLayout banner = Host.bind(Host.tabList(home, 0), 4).findViewById(R.id.footerTestLayout);
        Host.waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);

        RecyclerView latest = Host.tabList(home, 1);
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 11);
        // Row 9 of the Latest list is its ad slot, filled the same way.
        LinearLayout slot = Host.bind(latest, 9).findViewById(R.id.adLayout2);
        Host.waitFor(() -> slot.getChildCount() == 1 && slot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void imageLoaderShowsAServedImageThroughTheFileCache() {
        HomeActivity home = Host.launch().get();
        ImageView view = new ImageView(home);
        String url = "http://images.newsfeed.example/101.png";
        new ImageLoader(home).DisplayImage(url, R.drawable.white_box, view);
        // The cached file must be non-empty before the view's drawable stops being the white_box
        // placeholder passed to DisplayImage.
        Host.waitFor(() -> new FileCache(home).getFile(url).length() > 0);
        Host.waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.white_box);
    }
}
