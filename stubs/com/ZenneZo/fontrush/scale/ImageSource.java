// A small stand-in for the subsampling-scale-image-view library, which is not served here.
package com.ZenneZo.fontrush.scale;

import android.net.Uri;

/**
 * Where a SubsamplingScaleImageView reads its image from.
 */
public final class ImageSource {
    final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri);
    }
}
