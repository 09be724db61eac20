/*
 * Supplies an AdapterView with frame thumbnails named by drawable resource names, and marks the
 * locked ones. Each cell loads its drawable through Glide. Cells after the first four show a lock
 * icon unless the stored preference isSubsPurchased is true.
 */
package com.ZenneZo.fontrush.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.utility.CustomSquareFrameLayout;
import com.ZenneZo.fontrush.utility.CustomSquareImageView;
import com.bumptech.glide.Glide;

public class FrameAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context mContext;
	SharedPreferences prefs;
	/**
	 * Drawable resource names, one per cell; getCount follows this array's length.
	 */
	String valArr[];

	public FrameAdapter(Context c, String valArr[], SharedPreferences prefs) {
		this.mContext = c;
		this.valArr = valArr;
		this.prefs = prefs;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return valArr.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class ViewHolder {
		CustomSquareFrameLayout root;
		CustomSquareImageView mThumbnail;
		ImageView img_lock;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
			holder = new ViewHolder();
			holder.root = (CustomSquareFrameLayout) v.findViewById(R.id.root);
			holder.mThumbnail = (CustomSquareImageView) v.findViewById(R.id.thumbnail_image);
			holder.img_lock = (ImageView) v.findViewById(R.id.img_lock);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Resolves the name to an id in this package; getIdentifier returns 0 when no drawable has
		// that name.
		int imageId = mContext.getResources().getIdentifier(valArr[pos], "drawable",
				mContext.getPackageName()); // getting drawable value from array
		Glide.with(mContext).load(imageId).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image)
				.error(R.drawable.no_image).into(holder.mThumbnail);

		// Positions 0 to 3 are always free, so index 4 is the first that can be locked; a missing
		// preference counts as not purchased.
		if (pos > 3) {
			if (prefs.getBoolean("isSubsPurchased", false)) {
				holder.img_lock.setVisibility(View.GONE);
			} else {
				holder.img_lock.setVisibility(View.VISIBLE);
			}
		} else {
			// Every branch sets the visibility because a recycled view may still hold the lock
			// state of another position.
			holder.img_lock.setVisibility(View.GONE);
		}
		return v;
	}
}
