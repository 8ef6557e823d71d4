/*
 * Renders background choices as a list, with one ImageView per row held in a ViewHolder stored in
 * the row's tag. Each BackTilesItem is drawn by its type: a tile drawable, or a brush icon when no
 * tile resource is set; a solid colour from a colour resource; or a gradient set as the view's
 * background. Because rows are recycled, each branch clears what another type may have left on the
 * view.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.misc.Util;

import java.util.List;

public class BackgroundListAdapter extends ArrayAdapter<BackTilesItem> {
    private LayoutInflater inflater;
    private int resource;
    /**
     * Kept to resolve colour resource ids to colour values in getView.
     */
    private Context ctx;
    public BackgroundListAdapter(Context context, int resource, List<BackTilesItem> objects) {
        super(context, resource, objects);
        this.resource=resource;
        this.inflater = LayoutInflater.from(context);
        this.ctx=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BackTilesItem backTilesItem = getItem(position);

        // A new row is inflated and its ImageView cached only when there is no view to recycle;
        // otherwise the cached holder is reused from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);

            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.sampleBack);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three type checks are separate ifs, and an item whose type matches none of them
        // keeps whatever the recycled view last showed.
        if(backTilesItem.getBackType()== BackTilesItem.back_type.tiles_type) {
            // Clears any colour or gradient left by a row this view was recycled from.
            Util.setBackgroundDrawable(holder.imgView, null);
            // A resource id above zero counts as a real tile; zero or less shows the brush icon
            // instead.
            if (backTilesItem.getResTile() > 0)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.imgView.setImageDrawable(backTilesItem.getDrawable());
                } else {
                    holder.imgView.setImageDrawable(backTilesItem.getDrawable());
                }
            else {
                holder.imgView.setImageResource(R.drawable.ic_brush);
            }
        }
        if(backTilesItem.getBackType()== BackTilesItem.back_type.color_type)
        {
            // The image is cleared so the colour set as background is what the row shows.
            holder.imgView.setImageBitmap(null);
            holder.imgView.setBackgroundColor(ResourcesCompat.getColor(ctx.getResources(),backTilesItem.getColor(),null));
        }
        if(backTilesItem.getBackType()== BackTilesItem.back_type.gradient_type)
        {
            // The image is cleared and the gradient becomes the view's background, replacing any
            // colour or earlier gradient.
            holder.imgView.setImageBitmap(null);
            Util.setBackgroundDrawable(holder.imgView, backTilesItem.getGradient());
        }

        return convertView;
    }
    private static class ViewHolder {
        ImageView imgView;
    }
}
