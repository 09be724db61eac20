/*
 * Shows PALETTE in a grid through an inline BaseAdapter that draws each entry as a square swatch
 * and frames the one equal to selectedHex. A tap stores the new hex, redraws the grid so the frame
 * moves, and reports the colour to the host activity with profile "Color" and the bare hex.
 */
package com.ZenneZo.fontrush.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.OnGetImageOnTouch;
import com.ZenneZo.fontrush.utility.CustomSquareImageView;
import com.ZenneZo.fontrush.utility.ImageUtils;

/**
 * The Color tab: a palette; the tapped colour is reported as six hex digits without '#', and the
 * colour given as "hexColor" is marked.
 */
public class FragmentColor extends Fragment {
    /**
     * Twenty-four lowercase six-digit hex codes; getView adds "#" before parsing, so the entries
     * must not carry one.
     */
    private static final String[] PALETTE = { "ffffff", "000000", "9e9e9e", "607d8b", "795548", "f44336",
            "e91e63", "9c27b0", "673ab7", "3f51b5", "2196f3", "03a9f4", "00bcd4", "009688", "4caf50",
            "8bc34a", "cddc39", "ffeb3b", "ffc107", "ff9800", "ff5722", "fce4ec", "e3f2fd", "fff8e1" };
    /**
     * Compared ignoring case, so a caller's "FF5722" still marks "ff5722"; a value not in PALETTE
     * marks nothing.
     */
    private String selectedHex = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        if (getArguments() != null) {
            selectedHex = getArguments().getString("hexColor", "");
        }
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return PALETTE.length;
            }

            @Override
            public Object getItem(int position) {
                return PALETTE[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused as they are, so every property below is set on each
                // call, including the zero padding for unmarked swatches.
                CustomSquareImageView swatch = convertView != null ? (CustomSquareImageView) convertView
                        : new CustomSquareImageView(getActivity());
                swatch.setScaleType(CustomSquareImageView.ScaleType.FIT_XY);
                swatch.setImageDrawable(new ColorDrawable(Color.parseColor("#" + PALETTE[position])));
                // The marked colour is framed in the accent colour.
                int frame = PALETTE[position].equalsIgnoreCase(selectedHex) ? ImageUtils.dpToPx(getActivity(), 4) : 0;
                swatch.setPadding(frame, frame, frame, frame);
                swatch.setBackgroundResource(frame > 0 ? R.color.colorAccent : android.R.color.transparent);
                return swatch;
            }
        };
        GridView grid = view.findViewById(R.id.grid_colors);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedHex = PALETTE[position];
                // notifyDataSetChanged makes getView run again for the visible swatches, which
                // moves the frame to the new selection before the host is told.
                adapter.notifyDataSetChanged();
                ((OnGetImageOnTouch) getActivity()).ongetPosition("", "Color", selectedHex, null, null, "", 0, "1:1");
            }
        });
        return view;
    }
}
