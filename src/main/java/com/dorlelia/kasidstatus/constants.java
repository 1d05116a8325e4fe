package com.dorlelia.kasidstatus;

/**
 * The bundled videos: namevideoArray holds the res/raw file names and namevideoraw the raw ids of
 * the same files, index by index.
 */
public class constants {
    public static final String[] namevideoArray = {"kasida_1", "kasida_2"};
    /**
     * Keep the same order and length as namevideoArray, since both share one index.
     */
    public static final int[] namevideoraw = {R.raw.kasida_1, R.raw.kasida_2};
}
