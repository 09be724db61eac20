package com.ZenneZo.fontrush.main;

import android.graphics.Bitmap;

/**
 * CropActivity for the image picked in SelectImageTwoActivity.
 */
public class CropActivityTwo extends CropActivity {
    /**
     * Only the source differs; ratios, cropping and Done stay CropActivity's.
     */
    @Override
    protected Bitmap getSource() {
        return SelectImageTwoActivity.bitmap;
    }
}
