/*
 * Fills an AdapterView with font samples for one asset folder. Each cell shows the folder name as
 * its text, drawn in the typeface loaded from that folder's file at the cell's position. One
 * selected cell is tracked in selPos and drawn with a dark highlight; setSelected changes it and
 * redraws the whole list.
 */
package com.ZenneZo.fontrush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;

public class FontsAdapter extends BaseAdapter {

	private Context mContext;
	String val;
	int heightItemGrid;
	/**
	 * -1 means no cell is selected.
	 */
	int selPos = -1;
	String font_array[];

	public FontsAdapter(Context c, String value, String[] arr, int heightItem) {
		mContext = c;
		val = value;
		font_array = arr;
		heightItemGrid = heightItem;
	}

	public int getCount() {
		return font_array.length;
	}

	public Object getItem(int position) {
		return font_array[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		RelativeLayout layItem;
		TextView txtView;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.font_grid_item, null);
			holder = new ViewHolder();
			holder.layItem = (RelativeLayout) v.findViewById(R.id.layItem);
			holder.txtView = (TextView) v.findViewById(R.id.grid_text);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.layItem.getLayoutParams().height = heightItemGrid;
		holder.txtView.setText(val);
		try {
			// The asset path is folder plus file: for example, val "Brush" and file "a.ttf" give
			// "Brush/a.ttf". A missing or unreadable file is caught, so the cell is still
			// returned.
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(), val + "/" + font_array[pos]);
			holder.txtView.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resetting to transparent first matters because a recycled view may still carry the
		// highlight from another position.
		holder.layItem.setBackgroundColor(Color.TRANSPARENT);
		if (selPos >= 0 && pos == selPos) {
			holder.layItem.setBackgroundColor(Color.parseColor("#483f27"));
		}
		return v;
	}

	public void setSelected(int pos) {
		selPos = pos;
		notifyDataSetChanged();
	}
}
