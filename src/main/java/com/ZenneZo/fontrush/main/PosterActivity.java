package com.ZenneZo.fontrush.main;

import androidx.appcompat.app.AppCompatActivity;

public class PosterActivity extends AppCompatActivity implements OnFontSelected {
    @Override
    public void ongetTextFonnt(String catName, String fontName) {
    }
}
