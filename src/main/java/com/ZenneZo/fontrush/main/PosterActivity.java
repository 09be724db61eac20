/*
 * Builds a poster from the background state passed in extras and the font chosen from the tab
 * strip, then lets the user change either or save the result. ratio, profile and the fields
 * readBackground fills describe the background, and showPoster turns them into a sized view. The
 * same fields go out to SelectImageTwoActivity and come back in onActivityResult. Saving renders
 * lay_poster, text included, to a PNG whose path goes to ShareImageActivity.
 */
package com.ZenneZo.fontrush.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.adapter.FontsShowAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

/**
 * The poster editor: the chosen background at its ratio with the user's text in the chosen font,
 * the font strip below it, a background button (SelectImageTwoActivity) and a save button
 * (ShareImageActivity).
 */
public class PosterActivity extends AppCompatActivity implements OnFontSelected, MaterialTabListener, View.OnClickListener {

    private static final int SELECT_BACKGROUND = 5;
    /**
     * ratio is either "w:h" or "cropImg", the latter meaning the bitmap in
     * SelectFontsActivity.btmBackground; profile picks the branch in getBackground.
     */
    String ratio, backgroundName, profile, hex, fontName, catName, typeGradient;
    /**
     * prog_radious is a percentage of the shorter poster side and is used only for radial
     * gradients.
     */
    int positionIs, prog_radious;
    int[] colorArr;
    GradientDrawable.Orientation orient;
    RelativeLayout lay_container, lay_poster;
    ImageView img_poster;
    EditText edt_text;
    MaterialTabHost tabHost;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        Bundle bundle = getIntent().getExtras();
        profile = bundle.getString("profile");
        // The opening screen sends the colour under "hex", while the picker's result uses "color".
        readBackground(bundle, "hex");
        fontName = bundle.getString("fontName");
        catName = bundle.getString("catName");
        positionIs = bundle.getInt("positionIs");

        lay_container = findViewById(R.id.lay_container);
        lay_poster = findViewById(R.id.lay_poster);
        img_poster = findViewById(R.id.img_poster);
        edt_text = findViewById(R.id.edt_text);
        // fontName is an asset path; createFromAsset throws if no asset has that path.
        edt_text.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        FontsShowAdapter adapter = new FontsShowAdapter(this, getFragmentManager());
        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        SelectFontsActivity.addTabs(tabHost, pager, this);
        pager.setCurrentItem(positionIs);
        tabHost.setSelectedNavigationItem(positionIs);
        showPoster();
    }

    /**
     * Once the container is laid out, sizes the poster to the largest ratioW:ratioH box that fits
     * in it and draws the background at that size.
     */
    private void showPoster() {
        // Posted so the sizes are read after the container's first layout; read directly in
        // onCreate, they would be 0.
        lay_container.post(new Runnable() {
            @Override
            public void run() {
                int ratioW, ratioH;
                // For a crop, the bitmap's own pixel size serves as the ratio, so the poster keeps
                // the crop's shape.
                if (ratio.equals("cropImg")) {
                    ratioW = SelectFontsActivity.btmBackground.getWidth();
                    ratioH = SelectFontsActivity.btmBackground.getHeight();
                } else {
                    String[] parts = ratio.split(":");
                    ratioW = Integer.parseInt(parts[0]);
                    ratioH = Integer.parseInt(parts[1]);
                }
                int width = lay_container.getWidth();
                // Fits to the width, else to the height. For example, a 1080x1500 container at
                // 9:16 needs 1920 high, so height becomes 1500 and width 1500*9/16 = 843.
                int height = width * ratioH / ratioW;
                if (height > lay_container.getHeight()) {
                    height = lay_container.getHeight();
                    width = height * ratioW / ratioH;
                }
                lay_poster.getLayoutParams().width = width;
                lay_poster.getLayoutParams().height = height;
                lay_poster.requestLayout();
                img_poster.setImageDrawable(getBackground(width, height));
            }
        });
    }

    private Drawable getBackground(int width, int height) {
        // The crop check comes first, so it wins over any profile; "Background" and "Texture" both
        // reach the last branch, which looks up the drawable by name.
        if (ratio.equals("cropImg")) {
            return new BitmapDrawable(getResources(), SelectFontsActivity.btmBackground);
        } else if (profile.equals("Color")) {
            return new ColorDrawable(Color.parseColor("#" + hex));
        } else if (profile.equals("Gradient")) {
            GradientDrawable gd = new GradientDrawable(orient, colorArr);
            // As FragmentGradient draws it: the radius is prog_radious percent of the shorter side.
            if (typeGradient.equals("RADIAL")) {
                gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // For example, an 800x600 poster with prog_radious 50 gets a radius of 300 pixels;
                // the arithmetic is integer, so fractions are dropped.
                gd.setGradientRadius(Math.min(width, height) * prog_radious / 100);
            }
            return gd;
        }
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException.
        return getResources().getDrawable(getResources().getIdentifier(backgroundName, "drawable", getPackageName()));
    }

    @Override
    public void ongetTextFonnt(String catName, String fontName) {
        this.catName = catName;
        this.fontName = fontName;
        edt_text.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_background:
                // Sends the whole current background so the picker can start from it; the key
                // names, including "orintation", must match what readBackground reads back.
                Intent intent = new Intent(this, SelectImageTwoActivity.class);
                intent.putExtra("ratio", ratio);
                intent.putExtra("backgroundName", backgroundName);
                intent.putExtra("profile", profile);
                intent.putExtra("hex", hex);
                intent.putExtra("loadUserFrame", true);
                intent.putExtra("typeGradient", typeGradient);
                intent.putExtra("colorArr", colorArr);
                intent.putExtra("orintation", orient);
                intent.putExtra("prog_radious", prog_radious);
                startActivityForResult(intent, SELECT_BACKGROUND);
                break;
            case R.id.btn_save:
                savePoster();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the poster into a PNG in the app's external pictures folder and opens the share screen
     * with its path.
     */
    private void savePoster() {
        // Dropping focus first keeps the text cursor out of the saved image.
        edt_text.clearFocus();
        // The bitmap has the poster's laid-out size, and draw renders the background image and the
        // text together into it.
        Bitmap bitmap = Bitmap.createBitmap(lay_poster.getWidth(), lay_poster.getHeight(), Bitmap.Config.ARGB_8888);
        lay_poster.draw(new Canvas(bitmap));
        // The millisecond timestamp in the name gives each save its own file in the app's pictures
        // folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FontRush_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Intent intent = new Intent(this, ShareImageActivity.class);
            intent.putExtra("uri", file.getAbsolutePath());
            intent.putExtra("way", "Poster");
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * SelectImageTwoActivity returns the hex under "color"; profile "no" means the crop it left in
     * SelectFontsActivity.btmBackground.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current poster unchanged.
        if (requestCode == SELECT_BACKGROUND && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            profile = bundle.getString("profile");
            if (profile.equals("no")) {
                // Besides profile, only ratio changes for a crop; the old hex, gradient and name
                // fields stay, but getBackground never reaches them while ratio is "cropImg".
                ratio = "cropImg";
            } else {
                // This also replaces ratio, so a new background brings its own shape and
                // showPoster resizes the poster.
                readBackground(bundle, "color");
            }
            showPoster();
        }
    }

    /**
     * The background's extras; the hex comes under hexKey.
     */
    private void readBackground(Bundle bundle, String hexKey) {
        ratio = bundle.getString("ratio");
        backgroundName = bundle.getString("backgroundName");
        hex = bundle.getString(hexKey);
        typeGradient = bundle.getString("typeGradient");
        colorArr = bundle.getIntArray("colorArr");
        orient = (GradientDrawable.Orientation) bundle.get("orintation");
        prog_radious = bundle.getInt("prog_radious");
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // The tabs drive the pager; reselecting or leaving a tab needs no work.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {
    }
}
