/*
 * Exercises the home screen and the screens it leads to under Robolectric: app start, the storage
 * permission, tile navigation, network checks, the connect header, cast-from-link, the drive web
 * page, help sections, the exit flow and the background service. Storage permissions are granted
 * before each test so Home does not detour to the permission screen, and AdManager's static
 * switches are restored after each one. start() drops whatever a screen launched while starting,
 * so opened() sees only what a later tap started, and offline() removes the active network to
 * reach the no-connection branches.
 */
package com.torvera.tvmirroring.screenmirroring;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.karumi.dexter.DexterActivity;
import com.personal.adsdk.MyApplication;
import com.personal.adsdk.VPNService;
import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Activity;
import com.torvera.tvmirroring.screenmirroring.CastFromLinkdata.CastlinkActivity;
import com.torvera.tvmirroring.screenmirroring.Drive.Web_DriveActivity;
import com.torvera.tvmirroring.screenmirroring.Howtouse.SM_HelpCenterctivity;
import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Main.ScreenCast__Main_Page;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_MainActivity;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_GBWebMainActivity;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;
import com.torvera.tvmirroring.screenmirroring.X_SplashExit.X_activity.X_ExitActivity;
import com.torvera.tvmirroring.screenmirroring.video.SM_VideoAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ads.AdManager;
import rate.RateFragment;
import session.CastSessionConnector;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application, used for permissions, services, preferences and connectivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without both grants Home starts the permission request screen first, which would appear
        // among its started activities.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // These fields are static, so values set in one test would carry into the next; they are
        // put back to the values the other tests rely on, such as the exit dialog being on.
        AdManager.backAdEnabled = 0;
        AdManager.exitDialogEnabled = 1;
        AdManager.animHeaderEnabled = 0;
        AdManager.animAdsEnabled = 0;
        AdManager.animImageUrls.clear();
        AdManager.animImageIndex = 0;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        // Anything started during creation is discarded, so later checks see only the target of a
        // tap.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives the class name for an explicit intent, the action for an implicit one such as cast
        // settings, and null when nothing was started, which lets tests assert that a tap opened
        // nothing.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private void offline() {
        // With no active network info, the app's connectivity check reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theAppStartsAtHomeAndFollowsTheProcessToTheForeground() {
        assertTrue(app instanceof MyApplication);
        // Android creates the app's content providers at start; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must point at HomeActivity.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.screenmirroring).getVisibility());
        // Runs the main looper's pending work before the foreground flag and the started service
        // are checked.
        idle(0);
        assertTrue(MyApplication.inForeground);
        assertEquals(VPNService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aPermanentlyDeniedPermissionOffersTheAppSettings() {
        // Overrides the grant made in setUp for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Home's permission check starts the permission library's own activity.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Both permissions come back denied, the case in which the dialog offering the app
        // settings is shown.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(0);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog; it is shown again so the positive button can
        // be checked on the same instance.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this package via a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheBrowserOnlyWhenOnline() {
        HomeActivity home = start(HomeActivity.class);
        Object[][] tiles = {
                {R.id.screenmirroring, ScreenMirroring.class}, {R.id.howtoconnect, SM_HelpCenterctivity.class},
                {R.id.more_search, GBversion_GBWebMainActivity.class}, {R.id.casttotv, ConnectActivity.class}};
        // Each tile must start its screen; opened() also consumes the intent so the next check
        // starts clean.
        for (Object[] tile : tiles) {
            home.findViewById((int) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), opened(home));
        }
        Object[][] sites = {
                {R.id.googlesearch, "https://www.google.com/"}, {R.id.facebook_search, "https://facebook.com/"},
                {R.id.insta_search, "https://instagram.com/"}, {R.id.pintrest_search, "https://pinterest.com/"},
                {R.id.twitter_search, "https://twitter.com/"}};
        for (Object[] site : sites) {
            // Set to true before each click to prove the home tiles clear it, unlike
            // cast-from-link, which sets it.
            GBversion_WebMainActivity.openedFromLink = true;
            home.findViewById((int) site[0]).performClick();
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(GBversion_WebMainActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(site[1], browser.getStringExtra("link"));
            assertFalse(GBversion_WebMainActivity.openedFromLink);
        }
        // Offline, a web tile opens nothing and shows a toast instead.
        offline();
        home.findViewById(R.id.facebook_search).performClick();
        assertNull(opened(home));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.doneclick).performClick();
        // The cast icon starts the cast settings action, not a class of the app.
        assertEquals("android.settings.CAST_SETTINGS", opened(home));
    }

    @Test
    public void theScreenMirroringHubOpensItsEightScreens() {
        ScreenMirroring hub = start(ScreenMirroring.class);
        Object[][] tiles = {
                {R.id.connectmirroring, ConnectActivity.class}, {R.id.videofolder, SM_VideoAct.class},
                {R.id.galleryfolder, ScreenMirror_MainActivity.class}, {R.id.audiofolder, Music_Activity.class},
                {R.id.onlineImages, com.mirarix.imagesearch.download.Activity.MainActivity.class},
                {R.id.googledrive, Web_DriveActivity.class}, {R.id.videoplaylist, ScreenCast__Main_Page.class},
                {R.id.castfromlink, CastlinkActivity.class}};
        for (Object[] tile : tiles) {
            hub.findViewById((int) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), opened(hub));
        }
        // The native ad container stays GONE here.
        assertEquals(View.GONE, hub.findViewById(R.id.native_container_1).getVisibility());
        offline();
        hub.findViewById(R.id.googledrive).performClick();
        // The drive tile needs the network; offline it opens nothing.
        assertNull(opened(hub));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.iv_back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void connectStartsTheCastSettingsForAResultAndHidesTheHeader() {
        ConnectActivity connect = start(ConnectActivity.class);
        // The header stays INVISIBLE because animHeaderEnabled is 0 after tearDown.
        assertEquals(View.INVISIBLE, connect.findViewById(R.id.rl_anim_header).getVisibility());
        connect.mirroringConnectLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(connect).getNextStartedActivityForResult();
        assertEquals("android.settings.CAST_SETTINGS", started.intent.getAction());
        // Cast settings are started for a result with request code 0.
        assertEquals(0, started.requestCode);
        connect.onBackPressed();
        assertTrue(connect.isFinishing());
    }

    @Test
    public void theHeaderImageRotatesThroughItsImagesAcrossOpenings() {
        AdManager.animHeaderEnabled = 1;
        AdManager.animAdsEnabled = 1;
        // Two images: the index goes 1 after the first opening, 2 after the second, then wraps
        // back to 1 on the third.
        AdManager.animImageUrls.addAll(List.of("http://localhost/a.png", "http://localhost/b.png"));
        ConnectActivity first = start(ConnectActivity.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_anim_header).getVisibility());
        assertEquals(1, AdManager.animImageIndex);
        start(ConnectActivity.class);
        assertEquals(2, AdManager.animImageIndex);
        start(ConnectActivity.class);
        assertEquals(1, AdManager.animImageIndex);
        // An empty list with a nonzero index must hide the header rather than fail.
        AdManager.animImageUrls.clear();
        AdManager.animImageIndex = 1;
        ConnectActivity broken = start(ConnectActivity.class);
        assertEquals(View.INVISIBLE, broken.findViewById(R.id.rl_anim_header).getVisibility());
    }

    @Test
    public void castFromLinkChecksTheFieldAndTheNetworkThenOpensTheBrowser() {
        CastlinkActivity cast = start(CastlinkActivity.class);
        cast.golink.performClick();
        // An empty field only shows a toast.
        assertEquals("Please First Enter Your Link", ShadowToast.getTextOfLatestToast());
        ((EditText) cast.findViewById(R.id.edtcasturl)).setText("example.org/video");
        cast.golink.performClick();
        Intent browser = shadowOf(cast).getNextStartedActivity();
        assertEquals("example.org/video", browser.getStringExtra("link"));
        // Cast-from-link marks the browser as opened from a link and stays open itself.
        assertTrue(GBversion_WebMainActivity.openedFromLink);
        assertFalse(cast.isFinishing());
        offline();
        cast.golink.performClick();
        assertNull(opened(cast));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driveLoadsItsPageAndAnErrorOffersToTryAgain() {
        Web_DriveActivity drive = start(Web_DriveActivity.class);
        WebView web = drive.findViewById(R.id.webview);
        assertEquals("https://drive.google.com/drive/my-drive", shadowOf(web).getLastLoadedUrl());
        // A followed link is loaded by the client itself, so it becomes the last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://drive.google.com/drive/folders/a");
        // The failed home page is not loaded again, where it would fail again without end.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://drive.google.com/drive/my-drive");
        assertEquals("https://drive.google.com/drive/folders/a", shadowOf(web).getLastLoadedUrl());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", shadowOf(error).getTitle().toString());
        // The positive button finishes the screen and starts a fresh one, which is how the page is
        // tried again.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(drive.isFinishing());
        assertEquals(Web_DriveActivity.class.getName(), opened(drive));
    }

    @Test
    public void eachHowToSectionExpandsAndCollapses() {
        SM_HelpCenterctivity help = start(SM_HelpCenterctivity.class);
        // Each entry holds the expand icon, the collapse icon and the content layout of one
        // section.
        int[][] sections = {
                {R.id.img1, R.id.img11, R.id.lq11}, {R.id.img2, R.id.img22, R.id.lq22}, {R.id.img3, R.id.img33, R.id.lq33},
                {R.id.img4, R.id.img44, R.id.lq44}, {R.id.img5, R.id.img55, R.id.lq55}, {R.id.img6, R.id.img66, R.id.lq66},
                {R.id.img7, R.id.img77, R.id.lq77}};
        for (int[] ids : sections) {
            // Expanding shows the content and hides the expand icon; collapsing reverses both.
            help.findViewById(ids[0]).performClick();
            assertEquals(View.VISIBLE, help.findViewById(ids[2]).getVisibility());
            assertEquals(View.GONE, help.findViewById(ids[0]).getVisibility());
            help.findViewById(ids[1]).performClick();
            assertEquals(View.GONE, help.findViewById(ids[2]).getVisibility());
            assertEquals(View.VISIBLE, help.findViewById(ids[0]).getVisibility());
        }
    }

    @Test
    public void leavingHomeAsksThenOffersRatingOnceAndThenTheExitScreen() {
        HomeActivity home = start(HomeActivity.class);
        // The first back shows a confirmation dialog; its positive button leads to the rating
        // fragment.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Fragment rate = home.getSupportFragmentManager().findFragmentByTag("Z_RateFragment");
        assertTrue(rate.isAdded());
        assertTrue(RateFragment.dialogVisible);
        rate.requireView().findViewById(R.id.rate_now).performClick();
        idle(0);
        assertFalse(RateFragment.dialogVisible);
        // Rating stores exit=true, so later exits skip the rating and go to the exit screen.
        assertTrue(app.getSharedPreferences("MyPrefFileExit", 0).getBoolean("exit", false));
        // Drops whatever the rating button started, so only the next exit is checked.
        shadowOf(home).clearNextStartedActivities();

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(X_ExitActivity.class.getName(), exit.getComponent().getClassName());
        X_ExitActivity exitScreen = Robolectric.buildActivity(X_ExitActivity.class, exit).setup().get();
        exitScreen.findViewById(R.id.exit_yes).performClick();
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void backWithTheBackAdOnOrTheExitDialogOffTakesItsOwnBranch() {
        // With the back ad on, back finishes Home straight away.
        AdManager.backAdEnabled = 1;
        HomeActivity home = start(HomeActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());

        AdManager.backAdEnabled = 0;
        AdManager.exitDialogEnabled = 0;
        // With the exit dialog off and rating already done, back goes straight to the exit screen.
        app.getSharedPreferences("MyPrefFileExit", 0).edit().putBoolean("exit", true).commit();
        HomeActivity direct = start(HomeActivity.class);
        direct.onBackPressed();
        assertEquals(X_ExitActivity.class.getName(), opened(direct));
    }

    @Test
    public void removingTheTaskEndsTheCastSessionAndStopsTheService() {
        // A live session is set so its removal can be seen.
        SessionManager.getInstance().currentSession = new CastSessionConnector();
        VPNService service = Robolectric.buildService(VPNService.class).create().get();
        // Removing the task must clear the current cast session and have the service stop itself.
        service.onTaskRemoved(new Intent());
        assertNull(SessionManager.getInstance().getCurrentSession());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
