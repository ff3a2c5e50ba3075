package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows an array of image resource ids in a GridView. Each cell is a 120×200 pixel ImageView,
 * centre-cropped with 8 pixels of padding. Cells are reused when the grid passes back a
 * convertView.
 */
class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final Integer[] ThumbIds;

    public ImageAdapter(Context context, GridView grid, SetThemeActivity setThemeActivity,
                        Integer[] mThumbIds) {
        this.mContext = context;
        this.ThumbIds = mThumbIds;
    }

    @Override
    public int getCount() {

        return this.ThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {

            imageView = new ImageView(this.mContext);
            imageView.setLayoutParams(new GridView.LayoutParams(120, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            // A reused view keeps its size and padding, so only its image changes.
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(ThumbIds[position]);
        return imageView;
    }

}
