package com.ZenneZo.fontrush.main;

import androidx.appcompat.app.AppCompatActivity;

public class CropActivityTwo extends AppCompatActivity {
}
