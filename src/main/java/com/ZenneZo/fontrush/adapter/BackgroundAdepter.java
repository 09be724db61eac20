/*
 * Feeds a RecyclerView with image thumbnails, choosing one of two image arrays in Constants by the
 * mode string: "background" or "texture", while any other string gives an empty list.
 * onCreateViewHolder inflates an item_background row, and onBindViewHolder has Glide load the
 * image at that position into the row's ImageView. It also attaches one shared click listener,
 * which finds the row through the holder stored as the view's tag.
 */
package com.ZenneZo.fontrush.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.Constants;
import com.bumptech.glide.Glide;

public class BackgroundAdepter extends RecyclerView.Adapter<RecyclerViewHolder> {
	LayoutInflater inflater;
	String val;
	Activity context;

	public BackgroundAdepter(Activity context, String val) {
		this.context = context;
		this.val = val;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// The count must come from the same array that onBindViewHolder indexes for this mode, or
		// binding would read past its end.
		if (val.equals("background"))
			return Constants.background_img1.length;
		else if (val.equals("texture"))
			return Constants.background_img10.length;
		else
			return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder holder, final int i) {

		if (val.equals("background")) {

			try {
				// Glide first shows a tenth-size thumbnail, and shows no_image while loading or
				// when the load fails; dontAnimate turns off transitions when rows are recycled.
				Glide.with(context)
						.load(Constants.background_img1[i])
						.thumbnail(0.1f)
						.dontAnimate()
						.centerCrop()
						.placeholder(R.drawable.no_image)
						.error(R.drawable.no_image)
						.into(holder.imageView);
			} catch (IllegalArgumentException e) {
				Log.wtf("Glide-tag", "" + holder.imageView.getTag());
			}

		} else if (val.equals("texture")) {
			try {
				Glide.with(context)
						.load(Constants.background_img10[i])
						.thumbnail(0.1f)
						.dontAnimate()
						.centerCrop()
						.placeholder(R.drawable.no_image)
						.error(R.drawable.no_image)
						.into(holder.imageView);
			} catch (IllegalArgumentException e) {
				Log.wtf("Glide-tag", "" + holder.imageView.getTag());
			}
		}
		holder.imageView.setOnClickListener(clickListener);
		// The tag lets the shared listener map a clicked view back to its holder.
		holder.imageView.setTag(holder);
	}

	// Item clicks currently trigger no action
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecyclerViewHolder holder = (RecyclerViewHolder) v.getTag();
			holder.getPosition();
		}
	};

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View itemView = inflater.inflate(R.layout.item_background, parent, false);
		RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
		return holder;
	}

}
