package com.baijiahulian.imagebrowser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Fresco image view that loads from a URL, a resource id or a file. Every source goes through
 * Fresco, so the hierarchy (placeholder, rounding) applies to all of them.
 */
public class NetworkImageView extends SimpleDraweeView {

    private Uri uri;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty url shows the placeholder.
     */
    public void setImageUrl(String url) {
        setUri(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Loads the url as it is; no image-service parameters are added.
     */
    public void setAliyunImageUrl(String url) {
        setImageUrl(url);
    }

    public void setImageResId(int resId) {
        setUri(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build());
    }

    public void setImageFile(File file) {
        setUri(Uri.fromFile(file));
    }

    /**
     * The uri of the last image set through this class, or null.
     */
    public Uri getUri() {
        return uri;
    }

    private void setUri(Uri uri) {
        this.uri = uri;
        setImageURI(uri);
    }
}
