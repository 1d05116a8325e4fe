/*
 * Robolectric tests drive playvideowithoutnet through its buttons, options menu, first-visit
 * showcase and lifecycle, and check the results through shadows: started intents, requested
 * permissions, toasts, dialogs and files written under the emulated external storage. Helpers open
 * the activity with a "resource" extra, optionally granting WRITE_EXTERNAL_STORAGE first, and
 * register fake apps that accept video sends. A content provider under the MediaStore authority
 * records what the save button inserts. Permissions, installed packages and providers are set
 * before the activity is opened or clicked, since the code under test reads them at that moment.
 */
package com.dorlelia.kasidstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class playvideowithoutnetTest {

    /**
     * Path under external storage where the share button copies video 1; the doubled slash is
     * folded into one separator when File or Paths resolve it.
     */
    private static final String SHARED = "/Android/data//حالات قصائد تحميل/shalt.mp4";

    /** FileProvider keeps the first test's storage root in a static cache; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the support FileProvider has no such
        // field, which would fail every test at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * setup() runs create, start, postCreate, resume and makes the window visible, so views and
     * listeners are ready on return.
     */
    private static playvideowithoutnet open(Intent intent) {
        return Robolectric.buildActivity(playvideowithoutnet.class, intent).setup().get();
    }

    /** Video 1 with storage granted, as after the user accepted the request. */
    private static playvideowithoutnet openGranted() {
        // Granted on the application shadow before the activity exists, so every permission check
        // it makes finds storage granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(new Intent().putExtra("resource", 1));
    }

    private static String videoOf(playvideowithoutnet activity) {
        // The shadow keeps the URI last passed to the VideoView, so no real playback is needed.
        return shadowOf((VideoView) activity.findViewById(R.id.VideoView)).getVideoURIString();
    }

    private static void assertCopyOfVideo1(String path) throws Exception {
        // The relative path resolves against the working directory, so tests must run from the
        // module root; index 1 names the file under res/raw.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw", constants.namevideoArray[1] + ".mp4")),
                Files.readAllBytes(Paths.get(Environment.getExternalStorageDirectory() + path)));
    }

    /** An installed app that takes ACTION_SEND of video/*, as Instagram and WhatsApp do. */
    private static void install(String packageName) {
        // Only the package matters to the app's intent; the activity class name just has to be
        // unique.
        ComponentName app = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception for malformed types; it is rethrown as
            // AssertionError so the helper needs no throws clause.
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The component is registered before its filter, so resolving an ACTION_SEND video intent
        // for that package finds it.
        packageManager.addActivityIfNotPresent(app);
        packageManager.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void opensThePlayerOnTheChosenVideoOrTheFirst() {
        playvideowithoutnet activity = open(new Intent().putExtra("resource", 1));
        assertEquals("حالاتي بدون نت", activity.getSupportActionBar().getTitle());
        assertEquals("android.resource://com.dorlelia.kasidstatus/raw/" + constants.namevideoArray[1], videoOf(activity));
        // Checks that the two constant arrays line up: the raw id found by name at index 1 equals
        // namevideoraw[1].
        assertEquals(constants.namevideoraw[1],
                activity.getResources().getIdentifier(constants.namevideoArray[1], "raw", activity.getPackageName()));
        // The save button carries an animation right after setup.
        assertNotNull(activity.findViewById(R.id.fab44).getAnimation());

        // With no extra the activity plays index 0.
        assertEquals("android.resource://com.dorlelia.kasidstatus/raw/" + constants.namevideoArray[0], videoOf(open(new Intent())));
    }

    @Test
    public void shareButtonSendsTheCopiedVideoWithTheStoreLink() throws Exception {
        playvideowithoutnet activity = openGranted();
        activity.findViewById(R.id.fab11).performClick();

        // The click copies the file synchronously, so the copy already exists when performClick
        // returns.
        assertCopyOfVideo1(SHARED);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        // Reading the EXTRA_STREAM URI through the content resolver proves the shared URI resolves
        // to the copied file.
        assertArrayEquals(Files.readAllBytes(Paths.get(Environment.getExternalStorageDirectory() + SHARED)),
                activity.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());
        // The store address is appended straight after share_mass2 with no separator.
        assertEquals(activity.getString(R.string.share_mass2)
                + "https://play.google.com/store/apps/details?id=com.dorlelia.kasidstatus", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppButtonReachesAnInstalledWhatsAppElseTellsItIsMissing() {
        playvideowithoutnet activity = openGranted();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which leads the app to its missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab33).performClick();
        assertEquals("لايوجد التطبيق", ShadowToast.getTextOfLatestToast());
        // The failed start leaves no started intent behind.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.whatsapp");
        activity.findViewById(R.id.fab33).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        // A count of one means the successful tap showed no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void instagramButtonReachesInstagramThenShowsTheLoadedInterstitial() {
        playvideowithoutnet activity = openGranted();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.instagram.android");
        // A one-element array lets the anonymous subclass record the call from its method body.
        final boolean[] shown = {false};
        // show is overridden without super because this instance has no listener set, and the
        // inherited show calls the listener and would throw NullPointerException.
        activity.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public void show() {
                shown[0] = true;
            }
        };
        // loadAd ignores its request and marks the ad loaded, so isLoaded is true when the button
        // is tapped.
        activity.mInterstitialAd.loadAd(null);

        activity.findViewById(R.id.fab22).performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(shown[0]);
    }

    /** Stands in for the device's MediaStore, which takes the _data column from this app. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can read the values after the activity's insert; it holds only the
         * last insert.
         */
        static ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // A non-null row URI with id 1 is returned so the caller sees the insert succeed.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The remaining operations are never needed here and return null or zero.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void saveButtonCopiesTheVideoRegistersItAndSaysSo() throws Exception {
        // Registered before the activity opens so its MediaStore insert reaches this provider
        // instead of the framework's.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        playvideowithoutnet activity = openGranted();
        activity.findViewById(R.id.fab44).performClick();

        // Saving writes a numbered copy in a separate folder, unlike the share path.
        String path = "/حالات قصائد بدون نت/shalt_1.mp4";
        assertCopyOfVideo1(path);
        assertEquals("shalt_1", MediaStoreProvider.inserted.getAsString(MediaStore.Video.Media.TITLE));
        assertEquals("video/mp4", MediaStoreProvider.inserted.getAsString(MediaStore.Video.Media.MIME_TYPE));
        // The _data column holds the absolute path of the saved copy.
        assertEquals(Environment.getExternalStorageDirectory() + path, MediaStoreProvider.inserted.getAsString(MediaStore.Video.Media.DATA));
        assertTrue(activity.snackbar.isShownOrQueued());
        // The snackbar's text view is found by the design library's snackbar_text id.
        assertEquals(activity.getString(R.string.WelcomeMsg),
                ((TextView) activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void withoutStorageATapCopiesNothingAndAsksWithTheRationaleFirstWhenNeeded() {
        playvideowithoutnet activity = open(new Intent().putExtra("resource", 1));
        activity.findViewById(R.id.fab11).performClick();
        // With no rationale needed the tap asks for storage at once, shows no dialog and copies
        // nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(Environment.getExternalStorageDirectory() + SHARED).exists());

        // Rationale is switched on and a fresh activity opened, so the next request shows the
        // explanation dialog first.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity = open(new Intent().putExtra("resource", 1));
        activity.findViewById(R.id.fab44).performClick();
        // No request is made until the dialog is answered.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the work posted by the neutral click, after which the permission request
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.findViewById(R.id.fab22).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button ends in this toast instead of a request.
        assertEquals("الرجاء الضغط مره اخرى والموافقه على طلب الاذونات حتى يتمكن التطبيق من تحميل وعرض التحميلات",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSharesTheAppAndUpFinishes() {
        playvideowithoutnet activity = open(new Intent());
        // A bare MenuBuilder lets the options menu be inflated and queried without a toolbar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_about));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_mass1), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_mass2)
                + "https://play.google.com/store/apps/details?id=com.dorlelia.kasidstatus", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(activity.isFinishing());

        // The up button, android.R.id.home, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showcasesTheSaveButtonOnTheFirstVisitOnly() {
        playvideowithoutnet activity = open(new Intent());
        // The showcase is set up from posted work, so the looper is idled before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sv.isShowing());
        int[] fab = new int[2];
        activity.findViewById(R.id.fab44).getLocationInWindow(fab);
        // The showcase centre is the button's vertical middle in window coordinates: a top of 1200
        // and a height of 112 give 1256.
        assertEquals(fab[1] + activity.findViewById(R.id.fab44).getHeight() / 2, activity.sv.getShowcaseY());
        // The end button is the showcase's last child and uses the custom button layout's text.
        Button end = (Button) activity.sv.getChildAt(activity.sv.getChildCount() - 1);
        assertEquals(((Button) activity.getLayoutInflater().inflate(R.layout.view_custom_button, null)).getText(), end.getText());
        SharedPreferences prefs = activity.getSharedPreferences("Data", playvideowithoutnet.MODE_PRIVATE);
        // The first visit stores 1 under "ones" in the "Data" preferences.
        assertEquals(1, prefs.getInt("ones", 0));

        // Preferences persist within the test, so a second open skips the showcase and leaves sv
        // null.
        assertNull(open(new Intent()).sv);
    }

    @Test
    public void comingBackStartsTheVideoAgain() {
        ActivityController<playvideowithoutnet> controller = Robolectric.buildActivity(playvideowithoutnet.class, new Intent()).setup();
        VideoView videoView = (VideoView) controller.get().findViewById(R.id.VideoView);
        // Pausing and stopping stand for the user leaving the screen.
        controller.pause().stop();
        videoView.pause(); // a device's VideoView stops when its surface goes with the screen
        controller.restart().start().resume();
        // START shows the activity called start again while returning through restart, start and
        // resume.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }
}
