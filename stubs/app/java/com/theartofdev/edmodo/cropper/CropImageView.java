/*
 * Small stand-in for the Android Image Cropper library's CropImageView (com.theartofdev.edmodo:
 * android-image-cropper), which no registry serves. The profile screen uses only its nested types:
 * the crop shape it asks for and the result it reads back, so only those are here; the cropping
 * itself is done by CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    private CropImageView() {
    }

    /** The shape the picture is cut to. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** The outcome of a crop: the cropped image's URI, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
