/*
 * Builds one button per entry of RATIOS, each calling showCrop, which cuts a centred piece of
 * getSource() and keeps it in crop. Done hands that bitmap over through the static
 * SelectFontsActivity.btmBackground, so the caller must read it from there after RESULT_OK.
 * Subclasses change only where the source comes from.
 */
package com.ZenneZo.fontrush.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenneZo.fontrush.R;

/**
 * Shows the picked image cropped to the chosen ratio (centred); Done leaves the crop in
 * SelectFontsActivity.btmBackground and returns RESULT_OK.
 */
public class CropActivity extends AppCompatActivity {
    /**
     * The ratios of SelectImageActivity's thumbnails, in the same order.
     */
    private static final String[] RATIOS = { "1:1", "16:9", "9:16", "4:3", "3:4" };
    private ImageView cropImage;
    /**
     * Always the last crop shown; onCreate shows the first ratio, so Done never hands over null.
     */
    private Bitmap crop;

    /**
     * The image picked in SelectImageActivity.
     */
    protected Bitmap getSource() {
        // Read on each showCrop, so it must be set before this activity starts; CropActivityTwo
        // points it at SelectImageTwoActivity instead.
        return SelectImageActivity.bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImage = (ImageView) findViewById(R.id.crop_image);
        LinearLayout layRatios = (LinearLayout) findViewById(R.id.lay_ratios);
        for (final String ratio : RATIOS) {
            Button button = new Button(this);
            button.setText(ratio);
            button.setTypeface(Constants.getTextTypeface(this));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCrop(ratio);
                }
            });
            // Zero width with weight 1 gives every ratio button an equal share of the row.
            layRatios.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button btnDone = (Button) findViewById(R.id.btn_done);
        btnDone.setTypeface(Constants.getTextTypeface(this));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFontsActivity.btmBackground = crop;
                setResult(RESULT_OK);
                finish();
            }
        });
        showCrop(RATIOS[0]);
    }

    /**
     * The largest centred part of the source at ratio w:h, e.g. 400x300 at 1:1 gives 300x300
     * from x = 50.
     */
    private void showCrop(String ratio) {
        Bitmap source = getSource();
        String[] wh = ratio.split(":");
        int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
        // Starts from the full width, and uses the full height instead if the height this needs is
        // too tall. For example, 400x300 at 16:9 keeps width 400 and height 225, cut from y = 37
        // after integer halving.
        int width = source.getWidth(), height = width * h / w;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * w / h;
        }
        crop = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        cropImage.setImageBitmap(crop);
    }
}
