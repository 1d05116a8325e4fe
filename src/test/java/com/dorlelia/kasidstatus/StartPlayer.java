/*
 * Builds and starts the player activity through Robolectric, adding the "resource" extra only when
 * that system property is set. It then lets the main looper run two simulated seconds so posted
 * work finishes before the window is drawn. The decor view is rendered into an ARGB bitmap in
 * native graphics mode and saved as a PNG. Title and VideoView URI are read back through the
 * action bar and the VideoView shadow.
 */
package com.dorlelia.kasidstatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: mvn -q test -Dtest=StartPlayer -Dresource=N opens the player for video N as Android
 * would, renders its window to target/screen.png and prints the title and the video's URI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPlayer {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Without the property no extra is put, and the activity opens its default video, index 0
        // as the other test shows.
        if (System.getProperty("resource") != null) {
            // A value that is not an integer makes parseInt throw NumberFormatException before any
            // activity is built.
            intent.putExtra("resource", Integer.parseInt(System.getProperty("resource")));
        }
        playvideowithoutnet activity = Robolectric.buildActivity(playvideowithoutnet.class, intent).setup().get();
        // The main looper is paused in Robolectric, so tasks posted during setup only run once its
        // clock is advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        // setup() has laid the decor view out; a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException when the target directory does not exist,
        // so the command must run where target/ is present.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("video: " + shadowOf((VideoView) activity.findViewById(R.id.VideoView)).getVideoURIString());
    }
}
