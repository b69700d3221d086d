package com.fenvabex.network.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * The body decoded to a Bitmap; a body that is no image fails.
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap convert(byte[] body) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            throw new IOException("the body is no image");
        }
        return bitmap;
    }
}
