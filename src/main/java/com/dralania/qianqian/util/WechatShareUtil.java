/*
 * Shares a title, text, url and bitmap to WeChat through ShareSDK. It initialises the SDK, fills
 * Wechat.ShareParams and sends them to the platform looked up by Wechat.NAME.
 */
package com.dralania.qianqian.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class WechatShareUtil {

    public static void shareToWechat(Context context, String title, String text, String url, Bitmap bitmap) {
        // initSDK runs on every call, so this method needs no separate setup step.
        ShareSDK.initSDK(context);
        Wechat.ShareParams params = new Wechat.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageData(bitmap);

        // The share type is passed to setShareType as a raw integer with no named constant.
        int shareType = 4;

        params.setShareType(shareType);
        ShareSDK.getPlatform(Wechat.NAME).share(params);
    }
}
