package com.dorlelia.kasidstatus;

import android.os.Build;

public class IOUtils {

    /**
     * True on Android 6.0 (API 23) and later, where dangerous permissions are asked at run time.
     */
    public static boolean hasMarshmallow() {
        // Below API 23 the install grants permissions, so no request applies.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
