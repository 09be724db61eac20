/*
 * Backs a RecyclerView of font samples from one category folder, where each row shows the category
 * name drawn in the typeface of one asset file. Tapping a row moves the single highlighted
 * position and refreshes only the old and new rows. setSelected sets the position from outside and
 * refreshes all rows.
 */
package com.ZenneZo.fontrush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;

public class FontsTextAdapter extends RecyclerView.Adapter<FontsTextAdapter.ViewHolder> {
	String fontFiles[];
	Context context;
	String catName;
	public FontsTextAdapter(Context context, String catName, String[] fontFiles) {
		this.context = context;
		this.fontFiles = fontFiles;
		this.catName = catName;
	}

	@Override
	public int getItemCount() {
		return fontFiles.length;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder{
		public TextView txtView;
		public RelativeLayout layout;
		public ViewHolder(View v) {
			super(v);
			txtView = (TextView)v.findViewById(R.id.grid_text);
			layout =(RelativeLayout)v.findViewById(R.id.layItem);
		}
	}

	/**
	 * Index of the highlighted row, compared against each position while binding.
	 */
	int selected_position=500;
	@Override
	public void onBindViewHolder(final ViewHolder holder,final int position) {
		holder.txtView.setText(catName);
		try {
			// The path is the category folder plus the file name; a failed load is only printed,
			// and the row still shows its text.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), catName + "/" + fontFiles[position]);
			holder.txtView.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(selected_position == position){
			holder.layout.setBackgroundColor(0xFF888888);
		}else {
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebinding the old row first clears its highlight, then the new row is rebound
				// with it; position is the value captured when this row was bound.
				notifyItemChanged(selected_position);
				selected_position=position;
				notifyItemChanged(selected_position);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView= LayoutInflater.from(parent.getContext())
				.inflate(R.layout.font_grid_item2, parent, false);
		ViewHolder viewHolder=new ViewHolder(itemView);	
		parent.setId(viewType);
		parent.setFocusable(false);
		parent.setFocusableInTouchMode(false);
		return viewHolder;
	}

	public void setSelected(int pos) {
		selected_position = pos;
		notifyDataSetChanged();
	}
}
