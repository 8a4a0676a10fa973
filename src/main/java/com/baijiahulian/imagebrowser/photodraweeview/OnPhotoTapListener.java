/*
 * Receives the tapped view and the tap position as fractions of the displayed image width and
 * height.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
