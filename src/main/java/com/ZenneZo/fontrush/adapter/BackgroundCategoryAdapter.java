/*
 * Supplies an AdapterView with background category cells, each showing a localized title and an
 * icon drawable looked up by name. The cell count comes from Constants.backgroundCataDrawableIcon,
 * while titles come from a ten-entry array built from string resources. getView indexes both
 * arrays by the same position, so they must line up one to one and the icon array must not be
 * longer than ten.
 */
package com.ZenneZo.fontrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.Constants;
import com.ZenneZo.fontrush.utility.CustomSquareFrameLayout;
import com.ZenneZo.fontrush.utility.CustomSquareImageView;
import com.bumptech.glide.Glide;

public class BackgroundCategoryAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context mContext;
	private String TITLES[];

	public BackgroundCategoryAdapter(Context c) {
		this.mContext = c;
		inflater = LayoutInflater.from(c);
		// Titles are read once, in the constructor; their order must match the icon names in
		// Constants, with the texture category last.
		TITLES = new String[] { mContext.getResources().getString(R.string.backCat1),
				mContext.getResources().getString(R.string.backCat2),
				mContext.getResources().getString(R.string.backCat3),
				mContext.getResources().getString(R.string.backCat4),
				mContext.getResources().getString(R.string.backCat5),
				mContext.getResources().getString(R.string.backCat6),
				mContext.getResources().getString(R.string.backCat7),
				mContext.getResources().getString(R.string.backCat8),
				mContext.getResources().getString(R.string.backCat9),
				mContext.getResources().getString(R.string.txt_texture) };
	}

	@Override
	public int getCount() {
		return Constants.backgroundCataDrawableIcon.length;
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId carry no data, so callers must work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class ViewHolder {
		CustomSquareFrameLayout root;
		CustomSquareImageView mThumbnail;
		TextView txt_CateName;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when no recycled view is offered; the holder kept in its tag
		// saves repeated findViewById calls on reuse.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.backcategory_item, null);
			holder = new ViewHolder();
			holder.root = (CustomSquareFrameLayout) v.findViewById(R.id.root);
			holder.mThumbnail = (CustomSquareImageView) v.findViewById(R.id.thumbnail_image);
			holder.txt_CateName = (TextView) v.findViewById(R.id.txt_CateName);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.txt_CateName.setText(TITLES[pos]);
		// getting drawable value from array
		int imageId = mContext.getResources().getIdentifier(Constants.backgroundCataDrawableIcon[pos], "drawable", mContext.getPackageName());
		Glide.with(mContext).load(imageId).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image)
				.error(R.drawable.no_image).into(holder.mThumbnail);
		return v;
	}
}
