/*
 * Small stand-in for the Android Image Cropper library's crop screen (com.theartofdev.edmodo:
 * android-image-cropper), which no registry serves. It shows nothing: it decodes the image it is
 * given, cuts the largest centred area with the requested aspect ratio, masks it to an oval when
 * the OVAL shape is asked for, writes it to a file in the cache directory and returns that file's
 * URI in the result intent (result code 204 with the error when the image cannot be read).
 * It must be declared in the manifest.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent result = new Intent();
        try {
            Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
            int aspectRatioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
            int aspectRatioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
            CropImageView.CropShape shape = (CropImageView.CropShape) intent.getSerializableExtra(CropImage.EXTRA_CROP_SHAPE);
            boolean oval = shape == CropImageView.CropShape.OVAL;

            Bitmap picture = decode(source);
            Bitmap cropped = crop(picture, aspectRatioX, aspectRatioY, oval);

            // An oval keeps its transparent corners only in PNG.
            File file = File.createTempFile("cropped", oval ? ".png" : ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("Cannot decode image " + source);
        }
        return picture;
    }

    private static Bitmap crop(Bitmap picture, int aspectRatioX, int aspectRatioY, boolean oval) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                cropWidth = Math.max(1, (int) ((long) height * aspectRatioX / aspectRatioY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * aspectRatioY / aspectRatioX));
            }
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;

        Bitmap cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect from = new Rect(left, top, left + cropWidth, top + cropHeight);
        RectF to = new RectF(0, 0, cropWidth, cropHeight);
        if (oval) {
            // The oval is drawn first; SRC_IN then keeps the picture only inside it.
            canvas.drawOval(to, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(picture, from, to, paint);
        return cropped;
    }
}
