// A small stand-in for the subsampling-scale-image-view library, which is not served here.
package com.ZenneZo.fontrush.scale;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image file of an ImageSource (a file URI), scaled to fit the view.
 */
public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source) {
        // This decodes the whole file at once, on the calling thread; the library decodes in the
        // background.
        setImageBitmap(BitmapFactory.decodeFile(source.uri.getPath()));
    }
}
