/*
 * Feeds an AdapterView with one image cell per collage layout item, showing the drawable resource
 * id the item returns. A cell is inflated from the constructor's layout only when none is offered
 * for reuse, and each cell keeps its ViewHolder in its tag to skip repeated lookups.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.LayoutThumbItem;

import java.util.List;

/**
 * Strip of collage layouts, each shown by its thumbnail drawable.
 */
public class LayoutThumbsListAdapter extends ArrayAdapter<LayoutThumbItem> {
    private LayoutInflater inflater;
    /**
     * Cell layout id; it must hold an ImageView with id sampleImage.
     */
    private int resource;

    public LayoutThumbsListAdapter(Context context, int resource, List<LayoutThumbItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutThumbItem layoutThumbItem = getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image comes from a resource id that the ImageView loads, not from a bitmap held by
        // the item.
        holder.imgView.setImageResource(layoutThumbItem.getThumbLayout());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
    }
}
