/*
 * Full view of a handwritten signature image, loaded from the URL passed under EXTRA_SIGN_URL,
 * which is how SignDetailActivity starts it. The URL is written back on save so a recreated
 * activity loads the same image.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

public class SignHandImgActivity extends BaseActivity {
    private static final String tag = SignHandImgActivity.class.getSimpleName();
    /**
     * Kept so onSaveInstanceState can store it again.
     */
    private String imageUrl;
    private NetworkImageView handImageView;

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_SIGN_URL);
        setTitle(getString(R.string.title_sign_hand_img));
        handImageView = (NetworkImageView) findViewById(R.id.hand_write_img);
        // Loading is left to NetworkImageView, and the URL is passed through without a null or
        // empty check.
        handImageView.setImageUrl(imageUrl);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(ApiUrls.EXTRA_SIGN_URL, imageUrl);
        super.onSaveInstanceState(outState);
    }
}
