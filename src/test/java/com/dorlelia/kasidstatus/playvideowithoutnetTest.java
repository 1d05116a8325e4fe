package com.dorlelia.kasidstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class playvideowithoutnetTest {

    private static playvideowithoutnet open(Intent intent) {
        return Robolectric.buildActivity(playvideowithoutnet.class, intent).setup().get();
    }

    private static String videoOf(playvideowithoutnet activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.VideoView)).getVideoURIString();
    }

    @Test
    public void opensThePlayerOnTheChosenVideoOrTheFirst() {
        playvideowithoutnet activity = open(new Intent().putExtra("resource", 1));
        assertEquals("حالاتي بدون نت", activity.getSupportActionBar().getTitle());
        assertEquals("android.resource://com.dorlelia.kasidstatus/raw/" + constants.namevideoArray[1], videoOf(activity));
        assertEquals(constants.namevideoraw[1],
                activity.getResources().getIdentifier(constants.namevideoArray[1], "raw", activity.getPackageName()));
        assertNotNull(activity.findViewById(R.id.fab44).getAnimation());

        assertEquals("android.resource://com.dorlelia.kasidstatus/raw/" + constants.namevideoArray[0], videoOf(open(new Intent())));
    }
}
