/*
 * Backs the image grid inside each news row. NewsListAdapter.bindNews hands it the row's parsed
 * UploadBean list through setItems and then notifies it. getView reuses or inflates a cell, loads
 * the bean's URL through Fresco with auto-rotation and a 200 by 200 resize, and stores the URL as
 * the image view's tag so ImageClickListener can open it in the browser.
 */
package com.dralania.qianqian.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dralania.qianqian.R;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends BaseAdapter {
    final NewsListActivity activity;

    private List items = new ArrayList();

    ImageGridAdapter(NewsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Casts the entry to UploadBean; a position outside the list throws IndexOutOfBoundsException.
     */
    public AddNewsActivity.UploadBean getUploadItem(int position) {
        return items == null ? null : (AddNewsActivity.UploadBean) items.get(position);
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the held list is emptied in
     * place and then replaced by the caller's list, which is kept by reference.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getUploadItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            // A new cell is inflated only when the grid offers no convertView to reuse.
            itemView = LayoutInflater.from(parent.getContext()).inflate(2130968654, null);
        }
        NetworkImageView imageView = (NetworkImageView) itemView.findViewById(R.id.image);
        Uri uri = Uri.parse(((AddNewsActivity.UploadBean) (items.get(position))).url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled cell is rebound to
        // another URL.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(controller);
        // The URL in the tag is what ImageClickListener reads when the image is tapped.
        imageView.setTag(((AddNewsActivity.UploadBean) (items.get(position))).url);
        imageView.setOnClickListener(new ImageClickListener(this));
        return itemView;
    }

}
