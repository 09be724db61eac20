/*
 * Adapter for a grid of images whose entries are drawable resource names. Glide loads each name,
 * after it is resolved to a resource id at runtime. A lock icon covers every item past the sixth
 * unless the isSubsPurchased preference is true.
 */
package com.ZenneZo.fontrush.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.utility.CustomSquareImageView;
import com.bumptech.glide.Glide;

public class StickerGrid extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater;
    String[] valArr;
    SharedPreferences prefs;

    public StickerGrid(Context c, String[] valueArray, SharedPreferences prefs) {
        mContext = c;
        valArr = valueArray;
        this.prefs = prefs;
        inflater = LayoutInflater.from(c);
    }

    /**
     * imagePath is a drawable resource name, not a file path. getIdentifier returns 0 for an
     * unknown name. The no_image drawable serves as both the placeholder while loading and the
     * image shown if loading fails.
     */
    void fillImage(String imagePath ,ImageView image_filterFragment){
        int resID = mContext.getResources().getIdentifier(imagePath, "drawable", mContext.getPackageName());
        Glide.with(mContext)
                .load(resID)
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(image_filterFragment);
    }
    @Override
    public int getCount() {
        return valArr.length;
    }

    /**
     * Returns null and a fixed id of 0. Callers must therefore index valArr by position
     * themselves, not rely on getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_snap, null);
            holder = new ViewHolder();
            holder.image=(CustomSquareImageView)convertView.findViewById(R.id.thumbnail_image);
            holder.img_lock = (ImageView) convertView.findViewById(R.id.img_lock);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }
        fillImage(valArr[position],holder.image);

        // Items after the first six are locked unless the subscription is purchased
        if (position>5){
            if (prefs.getBoolean("isSubsPurchased", false)) {
                holder.img_lock.setVisibility(View.GONE);
            } else {
                holder.img_lock.setVisibility(View.VISIBLE);
            }
        }else {
            holder.img_lock.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        CustomSquareImageView image;
        ImageView img_lock;
    }
}
