package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Adapts a list of Gridmodel entries to a grid. Each cell shows a background image, with a blur
 * overlay and a tick that appear only for the selected entry. Cell image sizes come from the
 * SetThemeActivity's getSize, and cells are reused through a holder stored in the view's tag.
 */
class GridAdapter2 extends ArrayAdapter<Gridmodel> {
    private final SetThemeActivity context;
    private final ArrayList<Gridmodel> model;

    public GridAdapter2(Context context, int resource, ArrayList<Gridmodel> arrayList,
                        SetThemeActivity setThemeActivity) {
        super(context, resource, arrayList);
        this.model = arrayList;
        this.context = setThemeActivity;
    }

    /**
     * Width is taken from getSize with "w", and height and all four margins with "h". The image is
     * centred horizontally in its parent.
     */
    private RelativeLayout.LayoutParams AppLayoutParam(float h, float w, float l, float t,
                                                       float r, float b, View c) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                context.getSize("w", w), context.getSize("h", h));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(context.getSize("h", l), context.getSize("h", t),
                context.getSize("h", r), context.getSize("h", b));

        return params;
    }

    @Override
    public int getCount() {
        return this.model.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = new viewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only newly inflated cells look up their views and set their sizes. Reused cells get
        // their holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.grid_item, null);
            convertView.setTag(holder);

            holder.gridImage = convertView.findViewById(R.id.grid_image);
            holder.blurImage = convertView.findViewById(R.id.blur_image);
            holder.gridTick = convertView.findViewById(R.id.grid_tick);

            // Both images get the same 46 by 46 input, so the overlay covers the background
            // exactly.
            holder.gridImage.setLayoutParams(AppLayoutParam(46, 46, 0, 0, 0, 0, null));
            holder.blurImage.setLayoutParams(AppLayoutParam(46, 46, 0, 0, 0, 0, null));
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        Gridmodel gridmodel = this.model.get(position);
        holder.gridImage.setImageResource(gridmodel.getBg());
        holder.gridTick.setImageResource(gridmodel.getTick());

        // Both branches set visibility, because a reused cell keeps whatever an earlier entry
        // left. INVISIBLE keeps the space, so the cells do not shift.
        if (gridmodel.isCheck()) {
            holder.blurImage.setVisibility(View.VISIBLE);
            holder.gridTick.setVisibility(View.VISIBLE);
        } else {
            holder.blurImage.setVisibility(View.INVISIBLE);
            holder.gridTick.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class viewHolder {
        ImageView gridImage, gridTick, blurImage;
    }

}
