/*
 * Shows the start layout and opens SelectImageActivity from its start button, leaving this screen
 * on the back stack beneath it.
 */
package com.ZenneZo.fontrush.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenneZo.fontrush.R;

/**
 * The launcher: its start button opens the background screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button btnStart = findViewById(R.id.btn_start);
        // Uses the shared text typeface from Constants, as the other screens' buttons do.
        btnStart.setTypeface(Constants.getTextTypeface(this));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectImageActivity.class));
            }
        });
    }
}
