package com.ZenneZo.fontrush.main;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

public class SelectFontsActivity extends AppCompatActivity {
    public static Bitmap btmBackground;
}
