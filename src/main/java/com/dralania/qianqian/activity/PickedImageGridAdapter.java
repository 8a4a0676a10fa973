/*
 * Backs the photo grid of AddNewsActivity, showing up to 8 picked image paths plus an "add" tile.
 * setItems copies the given list into items and appends the "add" marker while there is room.
 * getView draws the marker as an upload button that opens PhotoAlbumActivity, and each path as a
 * local thumbnail loaded through Fresco. Clicking a thumbnail goes to PhotoItemClickListener,
 * which edits items directly to delete a photo.
 */
package com.dralania.qianqian.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.view.photoAlbum.PhotoAlbumActivity;

import java.io.File;
import java.util.ArrayList;

class PickedImageGridAdapter extends BaseAdapter {
    final AddNewsActivity activity;

    PickedImageGridAdapter(AddNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null before setItems has run; otherwise an out-of-range position throws, as
     * ArrayList.get does.
     */
    public String getPath(int position) {
        return items == null ? null : (String) items.get(position);
    }

    /**
     * Holds file paths and possibly the "add" marker string; it is null until the first setItems
     * call.
     */
    ArrayList items;

    public void setItems(ArrayList list) {
        if (items == null) {
            items = new ArrayList();
        }
        // A null list leaves the current entries unchanged, though items is still created if
        // missing, so getCount then returns 0.
        if (null != list) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                items.add(list.get(i));
            }

            // The marker is added only when fewer than 8 paths are given. Example: 5 paths give 6
            // entries, while 8 paths give 8 entries and no upload tile.
            if (list.size() < 8 && !list.contains("add")) {
                items.add("add");
            }

        }
    }


    @Override
    public int getCount() {
        // Capped at 8 rows, so any entry past the eighth is never drawn.
        return items == null ? 0 : Math.min(items.size(), 8);
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, null);
        }
        final NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.image_view);

        // The marker row gets the upload drawable and a click that opens PhotoAlbumActivity,
        // passing imagePaths under EXTRA_CHOOSE_IMG_MAX.
        if ("add".equals(items.get(position))) {
            imageView.setImageResId(R.drawable.btn_upload);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(ApiUrls.EXTRA_CHOOSE_IMG_MAX, activity.imagePaths);
                    IntentExtras.startActivityWithExtras(activity.context, PhotoAlbumActivity.class, bundle);
                }
            });
        } else {
            File file = new File((String) items.get(position));
            if (null != file) {
                // Loads the local file through Fresco with auto-rotation from image metadata, and
                // resizes the decode to about 140 by 140 pixels so a thumbnail is not decoded at
                // full size.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                        .setAutoRotateEnabled(true).setResizeOptions(new ResizeOptions(140, 140))
                        .build();
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request);
                // Passing the old controller lets Fresco reuse it when the view is recycled.
                controller.setOldController(imageView.getController());
                imageView.setController(controller.build());
            }
            // The tag carries the path to PhotoItemClickListener, which reads it on click.
            imageView.setTag(items.get(position));

            imageView.setOnClickListener(new PhotoItemClickListener(this));
        }
        return convertView;
    }
}
