/*
 * Robolectric tests for two adapters. The first checks FontsTextAdapter's selection mark in a
 * horizontal RecyclerView. The second checks FrameAdapter's lock icon, which shows from position 4
 * onward unless the isSubsPurchased flag in the default shared preferences is true.
 */
package com.ZenneZo.fontrush.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Test
    public void fontsTextAdapterMovesItsMarkOnATap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Fed the file names in the Brush asset folder, so that folder needs at least two entries.
        strip.setAdapter(new FontsTextAdapter(activity, "Brush", activity.getAssets().list("Brush")));
        // A RecyclerView creates view holders only when laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        layOut(strip);
        row(strip, 1).performClick();
        // Laid out again so the rebound rows show the new mark.
        layOut(strip);
        // Grey marks the tapped row, and the previously marked row goes back to transparent.
        assertEquals(0xFF888888, color(row(strip, 1)));
        assertEquals(Color.TRANSPARENT, color(row(strip, 0)));
        row(strip, 0).performClick();
        layOut(strip);
        assertEquals(0xFF888888, color(row(strip, 0)));
        assertEquals(Color.TRANSPARENT, color(row(strip, 1)));
    }

    @Test
    public void frameAdapterLocksAfterTheFourthUnlessSubscribed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FrameAdapter adapter = new FrameAdapter(RuntimeEnvironment.getApplication(), Constants.backgroundDrawables[0], prefs);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, lock(adapter, grid, 3));
        assertEquals(View.VISIBLE, lock(adapter, grid, 4));
        // commit() writes at once, so the next getView of the same adapter already sees the flag.
        prefs.edit().putBoolean("isSubsPurchased", true).commit();
        assertEquals(View.GONE, lock(adapter, grid, 4));
    }

    private static void layOut(RecyclerView strip) {
        strip.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 100);
    }

    private static View row(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layItem);
    }

    private static int color(View view) {
        // Assumes the row's background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int lock(FrameAdapter adapter, GridView grid, int position) {
        // With a null convertView, each call inflates a fresh item view.
        return adapter.getView(position, null, grid).findViewById(R.id.img_lock).getVisibility();
    }
}
