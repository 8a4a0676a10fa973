package com.dralania.qianqian.view.photoAlbum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.R;

import java.io.File;

/**
 * Thumbnails of activity.paths, each marked selected or not.
 */
class PhotoAlbumAdapter extends BaseAdapter {
    /**
     * The owning activity; its paths and selected lists are the only data source.
     */
    final PhotoAlbumActivity activity;

    /**
     * Keeps only the reference, so counts and rows follow the activity's lists at each call.
     */
    PhotoAlbumAdapter(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; a reused row has its image and mark
            // overwritten below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_photoalbum, parent, false);
        }
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.id_item_image);
        ImageView selectView = (ImageView) convertView.findViewById(R.id.id_item_select);
        String path = activity.paths.get(position);
        imageView.setImageFile(new File(path));
        // The mark follows membership in activity.selected, so a notifyDataSetChanged after a
        // toggle redraws it.
        selectView.setImageResource(activity.selected.contains(path)
                ? R.drawable.album_selected : R.drawable.album_unselected);
        return convertView;
    }
}
