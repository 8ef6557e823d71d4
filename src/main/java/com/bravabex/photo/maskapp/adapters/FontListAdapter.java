/*
 * Lists fonts by drawing each FontItem's name in its own typeface, with a check icon beside any
 * item marked selected. Rows are recycled, and a ViewHolder in the tag caches the text and icon
 * views.
 */
package com.bravabex.photo.maskapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.FontItem;

import java.util.List;

public class FontListAdapter extends ArrayAdapter<FontItem> {
    private LayoutInflater inflater;
    private int resource;

    public FontListAdapter(Context context, int resource, List<FontItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The item is fetched before the row is set up; its typeface, name and selected flag are
        // all applied on every bind.
        FontItem fontItem = getItem(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);

            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.textFont);
            holder.imageView = convertView.findViewById(R.id.imgSelectedFont);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setTypeface(fontItem.getTypeface());
        holder.textView.setText(fontItem.getName());
        // The icon is set or cleared on every bind so a recycled row never keeps another font's
        // check mark; every item with isSelected true shows one, since the adapter does not limit
        // it to one.
        if (fontItem.isSelected()) {
            holder.imageView.setImageResource(R.drawable.ic_action_option_selected);
        } else {
            holder.imageView.setImageBitmap(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
