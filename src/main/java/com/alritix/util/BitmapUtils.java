/*
 * Decodes an image file at a reduced sample size, retrying with coarser sampling whenever decoding
 * throws an Error.
 */
package com.alritix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    // 解析图片文件, aImagePath -> 图片路径, aSampleSize -> sample scale size
    public static Bitmap decodeSampled(String aImagePath, int aSampleSize) {
        boolean loop;
        Bitmap retval = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = aSampleSize;

        do {
            loop = false;

            try {
                retval = BitmapFactory.decodeFile(aImagePath, options);
            } catch (Error err) {
                loop = true;
                // No upper bound: sizes go 1, 3, 5 and so on until decoding succeeds; a null from
                // decodeFile ends the loop too.
                options.inSampleSize += 2;
            }

        } while (loop);

        return retval;
    }
}
