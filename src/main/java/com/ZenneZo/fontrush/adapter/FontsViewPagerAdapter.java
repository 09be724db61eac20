/*
 * Supplies a legacy FragmentPagerAdapter with ten font category pages, each a new FragmentFonts.
 * Tab titles are localized strings. Each page's arguments carry a fixed English category name plus
 * the same background, ratio, profile and gradient settings given to the constructor. Every page
 * therefore receives the same design state and differs only in its category and position.
 */
package com.ZenneZo.fontrush.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.fragment.FragmentFonts;

public class FontsViewPagerAdapter extends FragmentPagerAdapter {
	private String TITLES[];
	private Context _context;
	/**
	 * Indexed by the same position as TITLES, so its order and length must match that array.
	 */
	String cateName[] = { "Brush", "Calligraphy", "Contemporary", "Curly", "Decorative", "Handwritten", "Modern", "Retro",
			"Typewritter", "Vintage" };
	String backgroundName;
	String ratio;
	String profile;
	String hex;
	String typeGradient;
	GradientDrawable.Orientation orient;
	int[] colors = null;
	int prog_radious = 0;

	public FontsViewPagerAdapter(Context context, FragmentManager fm, String ratio, String backgroundName, String profile,
			String hex, String typeGradient, int[] colors, GradientDrawable.Orientation orient, int prog_radious) {
		super(fm);
		this._context = context;
		TITLES = new String[] { _context.getResources().getString(R.string.fontCat1),
				_context.getResources().getString(R.string.fontCat2),
				_context.getResources().getString(R.string.fontCat3),
				_context.getResources().getString(R.string.fontCat4),
				_context.getResources().getString(R.string.fontCat5),
				_context.getResources().getString(R.string.fontCat6),
				_context.getResources().getString(R.string.fontCat7),
				_context.getResources().getString(R.string.fontCat8),
				_context.getResources().getString(R.string.fontCat9),
				_context.getResources().getString(R.string.fontCat10) };
		this.ratio = ratio;
		this.backgroundName = backgroundName;
		this.profile = profile;
		this.hex = hex;
		this.colors = colors;
		this.orient = orient;
		this.typeGradient = typeGradient;
		this.prog_radious = prog_radious;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		String categoryName = cateName[position];
		Fragment fragment = new FragmentFonts();
		Bundle bundle = new Bundle();
		// The receiving fragment must read these exact key strings, including "orintation" and
		// "prog_radious" as spelled, or the values are not found.
		bundle.putString("categoryName", categoryName);
		bundle.putString("ratio", ratio);
		bundle.putString("backgroundName", backgroundName);
		bundle.putString("profile", profile);
		bundle.putString("hex", hex);
		// positionIs gives the page its own tab index alongside the category name.
		bundle.putInt("positionIs", position);
		bundle.putString("typeGradient", typeGradient);
		bundle.putIntArray("colorArr", colors);
		// The orientation is an enum, which is Serializable, so it can go into the bundle through
		// putSerializable.
		bundle.putSerializable("orintation", orient);
		bundle.putInt("prog_radious", prog_radious);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
