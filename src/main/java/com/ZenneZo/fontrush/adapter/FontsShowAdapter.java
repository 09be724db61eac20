/*
 * Supplies a legacy FragmentPagerAdapter with ten font category pages. Tab titles come from
 * localized string resources. Each page is a new FragmentFontsShow whose arguments carry a fixed
 * English category name under the key "categoryName".
 */
package com.ZenneZo.fontrush.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.fragment.FragmentFontsShow;

public class FontsShowAdapter extends FragmentPagerAdapter {
	private String TITLES[];
	private Context _context;
	/**
	 * Indexed by the same page position as TITLES, so its order and length must match that array.
	 */
	String cateName[] = { "Brush", "Calligraphy", "Contemporary", "Curly", "Decorative", "Handwritten", "Modern", "Retro",
			"Typewritter", "Vintage" };

	public FontsShowAdapter(Context context, FragmentManager fm) {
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
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone whenever notifyDataSetChanged is
		// called, so it re-adds each page instead of keeping the current ones.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		String categoryName = cateName[position];
		Fragment fragment = new FragmentFontsShow();
		Bundle bundle = new Bundle();
		// The receiving fragment must read this exact key.
		bundle.putString("categoryName", categoryName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
