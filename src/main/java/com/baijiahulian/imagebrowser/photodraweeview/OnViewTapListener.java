/*
 * Receives the tapped view and the raw tap coordinates within it.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
