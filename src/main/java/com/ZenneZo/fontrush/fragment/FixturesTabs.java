/*
 * Runs one grid in two modes. category holds -1 while BackgroundCategoryAdapter fills the grid,
 * and a category index while FrameAdapter shows that category's drawable names from
 * Constants.backgroundDrawables. A tap either opens a category or passes the picked background to
 * the host activity through OnGetImageOnTouch. Locked items take the ad path unless the
 * "isSubsPurchased" preference is set. Going back to the categories also slides away the panel
 * given to setImageBelow.
 */
package com.ZenneZo.fontrush.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.adapter.BackgroundCategoryAdapter;
import com.ZenneZo.fontrush.adapter.FrameAdapter;
import com.ZenneZo.fontrush.main.Constants;
import com.ZenneZo.fontrush.main.OnGetImageOnTouch;

import java.util.Arrays;

/**
 * The Backgrounds tab: a grid of categories, then the backgrounds of the tapped one. The first
 * four backgrounds of a category are free; the others need a subscription or a rewarded video.
 */
public class FixturesTabs extends Fragment {
    private GridView grid;
    private Button btnCategories;
    private SharedPreferences preferences;
    /**
     * The category shown, or -1 while the categories are shown.
     */
    private int category = -1;
    private RelativeLayout imageBelow;
    private Animation animDown;

    /**
     * The activity's thumbnail panel, hidden with the given animation when the categories come
     * back.
     */
    public void setImageBelow(RelativeLayout imageBelow, Animation animDown) {
        this.imageBelow = imageBelow;
        this.animDown = animDown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixtures, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        grid = view.findViewById(R.id.grid_backgrounds);
        btnCategories = view.findViewById(R.id.btn_categories);
        btnCategories.setTypeface(Constants.getTextTypeface(getActivity()));
        btnCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategories();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The same click listener serves both modes, so category must be updated whenever
                // the adapter is swapped, as showCategories and showCategory do.
                if (category < 0) {
                    showCategory(position);
                } else {
                    selectBackground(position);
                }
            }
        });
        // Categories are shown first so the button and grid are in a known state even when no
        // saved background matches below.
        showCategories();
        // A background chosen before opens its category again.
        String backgrndName = getArguments() != null ? getArguments().getString("backgrndName", "") : "";
        // The loop does not stop at a match; if a name appeared in more than one category, the
        // last of them would stay open.
        for (int i = 0; i < Constants.backgroundDrawables.length; i++) {
            if (Arrays.asList(Constants.backgroundDrawables[i]).contains(backgrndName)) {
                showCategory(i);
            }
        }
        return view;
    }

    private void showCategories() {
        category = -1;
        btnCategories.setVisibility(View.GONE);
        grid.setAdapter(new BackgroundCategoryAdapter(getActivity()));
        // imageBelow is null until setImageBelow is called, and the animation runs only when the
        // panel is actually showing.
        if (imageBelow != null && imageBelow.getVisibility() == View.VISIBLE) {
            imageBelow.startAnimation(animDown);
            imageBelow.setVisibility(View.GONE);
        }
    }

    private void showCategory(int position) {
        category = position;
        btnCategories.setVisibility(View.VISIBLE);
        grid.setAdapter(new FrameAdapter(getActivity(), Constants.backgroundDrawables[position], preferences));
    }

    private void selectBackground(int position) {
        // position indexes the same row FrameAdapter was given, so the grid order and the array
        // order must stay the same.
        String name = Constants.backgroundDrawables[category][position];
        // Texture is the last category.
        String profile = category == Constants.backgroundDrawables.length - 1 ? "Texture" : "Background";
        // The host activity must implement OnGetImageOnTouch, or this cast throws
        // ClassCastException.
        OnGetImageOnTouch listener = (OnGetImageOnTouch) getActivity();
        // Positions 0 to 3 are free. For example, position 4 (back1_5 in the first category) goes
        // to onAdsPositionSelection unless the preference is true, and the host then plays a video
        // before applying the background.
        if (position > 3 && !preferences.getBoolean("isSubsPurchased", false)) {
            listener.onAdsPositionSelection(name, profile, null, null, "", 0, "1:1");
        } else {
            listener.ongetPosition(name, profile, "", null, null, "", 0, "1:1");
        }
    }
}
