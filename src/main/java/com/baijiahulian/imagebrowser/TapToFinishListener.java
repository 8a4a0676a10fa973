/*
 * Photo-tap listener that closes the browser owning the adapter; finish() then plays the fade and
 * releases the handoff.
 */
package com.baijiahulian.imagebrowser;

import android.view.View;

import com.baijiahulian.imagebrowser.photodraweeview.OnPhotoTapListener;

class TapToFinishListener implements OnPhotoTapListener {
    final ImagePagerAdapter pagerAdapter;

    TapToFinishListener(ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Tap coordinates are ignored; any tap on the photo closes the browser.
        this.pagerAdapter.activity.finish();
    }
}
