/*
 * Feeds a single head image to the picture browser. The image count reported is the value passed
 * as position, and every index returns the same imageUrl.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.imagebrowser.ImageSource;

class ImageBrowserSource implements ImageSource {
    final StudentInfoActivity activity;
    private int position;
    private String imageUrl;

    public ImageBrowserSource(StudentInfoActivity activity,int position,String imageUrl){
        this.activity = activity;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getImageCount() {
        return position;
    }

    @Override
    public String getImagePath(int i) {
        return imageUrl;
    }
}
