/*
 * Opens the full-screen picture browser for one grid image when it is tapped. It reads the URL
 * from the view tag set in ImageGridAdapter.getView and starts at index 0.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.baijiahulian.imagebrowser.BJPicturesBrowserActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    ImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String path = (String) view.getTag();
        BJPicturesBrowserActivity.start(this.adapter.activity.context, new ImagePreviewProvider(this.adapter.activity, 1, path), 0, false, 720, 1080);
    }
}
