/*
 * Supplies the picture browser with images. The count is the mode passed in, and every index
 * returns the same single URL, so ImageClickListener's mode of 1 shows one picture.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.imagebrowser.ImageSource;

class ImagePreviewProvider implements ImageSource {
    final NewsListActivity activity;

    private int mode;
    private String url;

    public ImagePreviewProvider(NewsListActivity activity, int mode, String url) {
        this.activity = activity;
        this.mode = mode;
        this.url = url;
    }

    @Override
    public int getImageCount() {
        return mode;
    }

    @Override
    public String getImagePath(int index) {
        return url;
    }

}
