/*
 * Plays one bundled video chosen by an index passed in the launching intent, and offers four
 * floating buttons that copy that video's raw resource to external storage and then share it or
 * register it with the media store. Each button first checks write-storage permission. When it is
 * granted, the button creates the target folder, copies the resource with copyFileToShareFolder or
 * copyFileToGalleryFolder, and stops if the copy reports failure; otherwise it falls back to
 * isNeedGrantPermission. Share buttons hand the copy out through a FileProvider content URI, and
 * two of them then show an interstitial ad if one is loaded. Banner and interstitial ads load in
 * onCreate, and a one-time showcase hint points at the save button, tracked by an int in shared
 * preferences.
 */
package com.dorlelia.kasidstatus;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Registered as the showcase listener in onCreate; the four callbacks it must provide are left
 * empty.
 */
public class playvideowithoutnet extends AppCompatActivity implements OnShowcaseEventListener {

    /**
     * Checked before every copy and requested by isNeedGrantPermission; code 1001 tags that
     * request so its result can be matched to it.
     */
    public static final String REQUEST_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final int REQUEST_PERMISSION_CODE = 1001;
    /**
     * sv is built only on the first launch, when the hint flag is still 0, so on later launches it
     * stays null.
     */
    ShowcaseView sv;
    ShowcaseView sv2;
    /**
     * lps places the showcase end button at the bottom-left with a density-scaled margin.
     */
    RelativeLayout.LayoutParams lps;
    RelativeLayout.LayoutParams lpss;
    /**
     * Intent extra key holding the video index; a missing extra yields index 0.
     */
    private static final String EXTRA_VIDEO_INDEX = "resource";
    /**
     * One instance is reused: its listener loads a fresh ad after each close, so isLoaded() can be
     * true again on a later share.
     */
    InterstitialAd mInterstitialAd;

    private FloatingActionButton fab2;
    private FloatingActionButton fab;
    private FloatingActionButton fab3;
    /**
     * Share message plus the store link for this package, set once in onCreate and sent as
     * EXTRA_TEXT by every share button.
     */
    String shareText;
    private FloatingActionButton fab4;
    VideoView videoView;
    private CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow is handled in onOptionsItemSelected, where it finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle("حالاتي بدون نت");
        setContentView(R.layout.activity_playvideowithoutnet);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutg);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);

        videoView = (VideoView) findViewById(R.id.VideoView);
        // The same index selects the playback name here and the resource id in namevideoraw for
        // the buttons; an index outside namevideoArray throws while building the URI below.
        int videoIndex = getIntent().getIntExtra(EXTRA_VIDEO_INDEX, 0);

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" +
                constants.namevideoArray[videoIndex]));

        MobileAds.initialize(getApplicationContext(),
                getString(R.string.banner_ad_unit_id));
        AdView adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intar));
        // Reloading on close keeps an ad ready for the next share; the call to
        // requestNewInterstitial below starts the first load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        final String packageName = getPackageName();
        shareText = getString(R.string.share_mass2);
        shareText = shareText + "https://play.google.com/store/apps/details?id=" + packageName;

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // Once the player is prepared, every video size change replaces the controller with a new
        // one anchored to the VideoView.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        MediaController mediaController = new MediaController(playvideowithoutnet.this);

                        videoView.setMediaController(mediaController);
                        mediaController.setAnchorView(videoView);

                    }

                });
            }

        });


        // Playback is requested right away and begins when preparation finishes; onRestart starts
        // it again when the activity comes back.
        videoView.requestFocus();
        videoView.start();
        fab = (FloatingActionButton) findViewById(R.id.fab11);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button repeats this check, so a click without permission only triggers a
                // request, and after granting the user must tap again.
                if (ContextCompat.checkSelfPermission(playvideowithoutnet.this, REQUEST_PERMISSION)
                        == PackageManager.PERMISSION_GRANTED) {


                    // Parent folder for the share copy. mkdirs runs only when the folder is
                    // absent, and if it still cannot be created the copy below fails and returns
                    // false.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "Android/data/" + "/" + "حالات قصائد تحميل");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                // Every share writes the same file name, so the previous share's copy is
                // overwritten.
                if (!copyFileToShareFolder(constants.namevideoraw[videoIndex], "shalt.mp4")) return;
                try{
                    // The content URI lets the receiving app read the copy through the
                    // FileProvider declared in the manifest.
                    final Uri uri = FileProvider.getUriForFile(playvideowithoutnet.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/Android/data/" + "/" + "حالات قصائد تحميل/shalt.mp4"));

                    // An implicit ACTION_SEND with a video type lets any matching app answer, and
                    // the read grant flag lets the receiver open the content URI. If no app
                    // handles it, startActivity throws and the catch shows a toast.
                    Intent shareVideoIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareVideoIntent.setType("video/*");
                    shareVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareVideoIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(shareVideoIntent);
                }catch (Exception e){
                    Toast.makeText(getApplication(),"لايوجد التطبيق",Toast.LENGTH_LONG).show();
                }}
                else {
                    isNeedGrantPermission();
                }
            }
        });
        // Same flow as the general share, but pinned to one app package with setPackage. If that
        // app is missing, startActivity throws and the toast appears instead of the ad.
        fab2 = (FloatingActionButton) findViewById(R.id.fab22);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(playvideowithoutnet.this, REQUEST_PERMISSION)
                        == PackageManager.PERMISSION_GRANTED) {

                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "Android/data/" + "/" + "حالات قصائد تحميل");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!copyFileToShareFolder(constants.namevideoraw[videoIndex], "shalt.mp4")) return;


                try{
                    final Uri uri = FileProvider.getUriForFile(playvideowithoutnet.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/Android/data/" + "/" + "حالات قصائد تحميل/shalt.mp4"));

                    Intent shareVideoIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareVideoIntent.setPackage("com.instagram.android");
                    shareVideoIntent.setType("video/*");

                    shareVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareVideoIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(shareVideoIntent);
                    // The ad is shown only after the share was launched and only if one has
                    // finished loading; otherwise nothing waits for it.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }catch (Exception e ){
                    Toast.makeText(getApplication(),"لايوجد التطبيق",Toast.LENGTH_LONG).show();
                }}else {
                    isNeedGrantPermission();
                }}
        });
        // Third share button, pinned to another app package; its intent is filled in a different
        // order, which gives the same intent.
        fab3 = (FloatingActionButton) findViewById(R.id.fab33);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(playvideowithoutnet.this, REQUEST_PERMISSION)
                        == PackageManager.PERMISSION_GRANTED) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "Android/data/" + "/" + "حالات قصائد تحميل");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!copyFileToShareFolder(constants.namevideoraw[videoIndex], "shalt.mp4")) return;

                try{   final Uri uri = FileProvider.getUriForFile(playvideowithoutnet.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/Android/data/" + "/" + "حالات قصائد تحميل/shalt.mp4"));


                    Intent shareVideoIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareVideoIntent.setType("video/*");
                    shareVideoIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    shareVideoIntent.setPackage("com.whatsapp");
                    shareVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    startActivity(shareVideoIntent);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }catch (Exception e ){
                    Toast.makeText(getApplication(),"لايوجد التطبيق",Toast.LENGTH_LONG).show();
                }}else {
                    isNeedGrantPermission();
                }
            }
        });
        fab4 = (FloatingActionButton) findViewById(R.id.fab44);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(playvideowithoutnet.this, REQUEST_PERMISSION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Save button: uses a separate folder directly under external storage, not the
                    // share folder.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "حالات قصائد بدون نت");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Naming the file by index keeps one saved copy per video, e.g. index 3 writes
                    // shalt_3.mp4; saving the same video twice overwrites it.
                    if (!copyFileToGalleryFolder(constants.namevideoraw[videoIndex], "shalt_" + videoIndex + ".mp4")) return;
                    // Registers that path so gallery apps can list it. On a repeated save,
                    // addVideo finds the existing row instead of inserting a second one. Its
                    // result is ignored, so the snackbar shows even if the insert returned null.
                    addVideo(Environment.getExternalStorageDirectory() + "/" + "حالات قصائد بدون نت/shalt_" + videoIndex + ".mp4", "shalt_" + videoIndex);
                    snackbar = Snackbar
                            .make(coordinatorLayout, getString(R.string.WelcomeMsg), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }else {
                    isNeedGrantPermission();
                }
            }
        });

        // One animation instance drives all four buttons, so they shake together.
        fab.startAnimation(animation);
        fab2.startAnimation(animation);
        fab3.startAnimation(animation);
        fab4.startAnimation(animation);


        lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Converts 12 dp to pixels, e.g. density 2.0 gives 24 px on each side.
        final int margin = (int) (getResources().getDisplayMetrics().density * 12);
        lps.setMargins(margin, margin, margin, margin);
        // Targets the save button by id, so the hint points at fab4.
        ViewTarget target3 = new ViewTarget(R.id.fab44, playvideowithoutnet.this);

        SharedPreferences prefs = getSharedPreferences("Data", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The flag is 0 until the hint has been built and is set to 1 right after, so the hint
        // appears on the first open only, even if the user leaves before dismissing it.
        int showcaseShown = prefs.getInt("ones", 0);
        if (showcaseShown == 0) {
            sv = new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target3)
                    .setContentTitle("زر حفظ الحالة الى الاستوديو")
                    .setContentText("تستطيع حفظ الحالة الى الاستوديو لكي يتم استخدمها مع تطبيقات اخرى مثل الفيس بوك وسناب شات وغيرها")
                    .setStyle(R.style.CustomShowcaseTheme3)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();

            editor.putInt("ones", 1);
            // commit writes synchronously, so the flag is stored before onCreate returns.
            editor.commit();
            sv.setButtonPosition(lps);
        }
    }

    /**
     * Inserts a row into the external video table pointing at an existing file path, or returns
     * the row that already holds that path; it copies nothing and returns null if the insert fails.
     */
    public Uri addVideo(String path, String title) {
        ContentValues v = new ContentValues(3);
        v.put(MediaStore.Video.Media.TITLE, title);
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        v.put(MediaStore.Video.Media.DATA, path);
        // Looks up an existing row by the DATA column with a bound argument, so a path containing
        // quotes needs no escaping.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column 0 is _ID, the only projected column; appending it gives a URI like
                    // EXTERNAL_CONTENT_URI/42 for id 42.
                    return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                // The finally closes the cursor both on the early return and when no row matched.
                cursor.close();
            }
        }
        // Reached when the query returned null or found no row for the path.
        return getContentResolver().insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playvideowithoutnet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item opens the text share chooser; home closes the activity and then still
        // falls through to the superclass.
        if (item.getItemId() == R.id.action_about) {
            openFeedback(playvideowithoutnet.this);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the emulator as a test device, so interstitials requested there are test ads.
     */
    private void requestNewInterstitial() {
        AdRequest adRequestIn = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequestIn);
    }

    /**
     * Copies a raw resource into the share folder under the given name; on an I/O failure it
     * tells the user and returns false, so the callers neither share nor report the copy.
     */
    private boolean copyFileToShareFolder(int resourceId, String fileName) {
        // Must build the same path the share buttons pass to FileProvider, including the doubled
        // slash, which java.io.File normalizes away.
        String pathSDCard = Environment.getExternalStorageDirectory() + "/" + "Android/data/" + "/" + "حالات قصائد تحميل" + "/" + fileName;
        try {
            // Opening the output creates or truncates the file; a missing folder makes it throw
            // FileNotFoundException.
            FileOutputStream out = new FileOutputStream(pathSDCard);
            InputStream in = getResources().openRawResource(resourceId);
            byte[] buff = new byte[1024];
            int read = 0;

            try {
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte resource takes
                // three writes of 1024, 1024 and 452 bytes.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            // Success is reported only after both streams closed without error.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both exception paths end here, so any failure gives the same toast.
        Toast.makeText(getApplication(), "تعذر حفظ الحالة على الذاكرة", Toast.LENGTH_LONG).show();
        return false;

    }

    /**
     * Same copy as copyFileToShareFolder, but into the gallery folder the save button creates; the
     * caller passes the per-video file name.
     */
    private boolean copyFileToGalleryFolder(int resourceId, String fileName) {
        String pathSDCard = Environment.getExternalStorageDirectory() + "/" + "حالات قصائد بدون نت" + "/" + fileName;
        try {
            FileOutputStream out = new FileOutputStream(pathSDCard);
            InputStream in = getResources().openRawResource(resourceId);
            byte[] buff = new byte[1024];
            int read = 0;

            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(getApplication(), "تعذر حفظ الحالة على الذاكرة", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Shares only text, the subject and the message with the store link, through a chooser so the
     * user picks an app; any exception from starting it is swallowed.
     */
    public void openFeedback(Context context) {
        final String packageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_mass1));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mass2) + "https://play.google.com/store/apps/details?id=" + packageName);
            startActivity(Intent.createChooser(sharingIntent, "اختار احد البرامج"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }

    /**
     * Starts the video again after the activity was stopped, e.g. when the user returns from a
     * share target.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        videoView.start();
    }

    /**
     * Requests storage permission on devices where IOUtils.hasMarshmallow() is true, showing an
     * explanation dialog first when the system says a rationale is needed. Returns true only when
     * a request or dialog was started; the callers ignore the result.
     */
    private boolean isNeedGrantPermission() {
        // Any exception is printed and the method returns false. It also returns false when
        // permission is already granted or IOUtils.hasMarshmallow() is false.
        try {
            if (IOUtils.hasMarshmallow()) {
                final int status = ContextCompat.checkSelfPermission(this, REQUEST_PERMISSION);
                if (status != PackageManager.PERMISSION_GRANTED) {
                    // True after the user has denied once without opting out of further prompts.
                    // The dialog then explains first, and only its neutral button sends the
                    // request.
                    final boolean hasRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasRationale) {
                        // Inserts the app name into the formatted permission message.
                        String format = String.format(getString(R.string.format_request_permision), getString(R.string.app_name));
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("طلب الاذونات !");
                        builder.setMessage(format)
                                .setNeutralButton("الانتقال الى تفعيل الاذونات", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(playvideowithoutnet.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_PERMISSION_CODE);
                                    }
                                })
                                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel only closes the dialog and shows a toast asking
                                        // the user to tap again and accept.
                                        dialog.dismiss();
                                        Toast.makeText(getApplication(),
                                                "الرجاء الضغط مره اخرى والموافقه على طلب الاذونات حتى يتمكن التطبيق من تحميل وعرض التحميلات",
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                        builder.show();
                    } else {
                        // A first request, or one the user has blocked for good, goes straight to
                        // the system prompt, which in the blocked case returns without showing
                        // anything.
                        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
