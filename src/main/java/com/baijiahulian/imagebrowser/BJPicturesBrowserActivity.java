/*
 * Full-screen activity that shows the images of an ImageSource in a swipeable pager, with a dot
 * indicator under it. start() puts the initial index, the URL flag and the resize size into intent
 * extras and hands the source over through the static dataSource field. onCreate reads these back,
 * keeps the source, attaches an ImagePagerAdapter and keeps the indicator in step with the
 * selected page. finish() plays the fade transition and releases the handoff. The browser has to
 * be opened through start(); launched any other way, it finds no source and closes at once.
 */
package com.baijiahulian.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.baijiahulian.commonutils.viewsupport.MultiTouchViewPager;
import com.baijiahulian.commonutils.viewsupport.SlideDotView;

/**
 * 图片浏览器
 */
public class BJPicturesBrowserActivity extends Activity {

    /**
     * Handoff from start() to onCreate(): start() sets it and finish() clears it, unless a second
     * start() has replaced it meanwhile. Each browser keeps its own source in source.
     */
    static ImageSource dataSource = null;

    ImageSource source;

    private MultiTouchViewPager viewPager;
    /**
     * Page to show first, taken from the "initialIndex" extra, default 0.
     */
    private int initialIndex = 0;
    /**
     * Dot row that marks the current page; hidden when there is at most one image.
     */
    SlideDotView indicator;
    /**
     * Read by the adapter to choose setAliyunImageUrl or setImageUrl for paths that are not local
     * files.
     */
    boolean useAliyunImage = true;
    /**
     * Target decode size for local files. The adapter resizes only when both are non-zero, so the
     * default 0 means full-size decoding.
     */
    int imageWidth = 0, imageHeight = 0;

    /**
     * 开始浏览图片
     *
     * @param context        上下文
     * @param dataSource     数据来源，接口
     * @param initialIndex   初始浏览的图片索引
     * @param useAliyunImage 是否为aliyun图片
     * @param imageWidth  图片宽
     * @param imageHeight 图片高
     */
    public static void start(Context context, ImageSource dataSource, int initialIndex, boolean useAliyunImage, int imageWidth, int imageHeight) {
        // With a null source nothing is started and no transition runs.
        if (dataSource == null) return;
        Intent intent = new Intent(context, BJPicturesBrowserActivity.class);
        intent.putExtra("initialIndex", initialIndex);
        intent.putExtra("isAliyunImage", useAliyunImage);
        intent.putExtra("imageWidth", imageWidth);
        intent.putExtra("imageHeight", imageHeight);
        BJPicturesBrowserActivity.dataSource = dataSource;
        // The context must be an Activity, because it is cast to one for the fade transition on
        // the next line.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(BrowserAnimRes.brower_in_fade, BrowserAnimRes.brower_out_fade);
    }

    @Override
    public void finish() {
        super.finish();
        // Same fade pair on closing as on opening, so the exit mirrors the entrance.
        this.overridePendingTransition(BrowserAnimRes.brower_in_fade, BrowserAnimRes.brower_out_fade);
        // The adapter reads this browser's own source, so its pages stay while the screen fades out.
        if (dataSource == source) dataSource = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(BrowserLayoutIds.common_fragment_large_image);
        // Without a handed-off source there is nothing to page through, so the browser closes at
        // once.
        if (dataSource == null) {
            this.finish();
            return;
        }
        source = dataSource;
        // Extra keys and defaults match the ones start() writes; a missing flag defaults to true
        // and missing sizes to 0.
        initialIndex = getIntent().getIntExtra("initialIndex", 0);
        useAliyunImage = getIntent().getBooleanExtra("isAliyunImage", true);
        imageWidth = getIntent().getIntExtra("imageWidth", 0);
        imageHeight = getIntent().getIntExtra("imageHeight", 0);
        viewPager = (MultiTouchViewPager) findViewById(BrowserViewIds.common_fragment_large_image_view_pager);
        indicator = (SlideDotView) findViewById(BrowserViewIds.common_fragment_large_image_indicator);


        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
        // The adapter must be attached before setCurrentItem, so the pager knows its page count
        // when it moves to the initial index.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialIndex);
        // Dots appear only for two or more images: with 5 images the indicator gets 5 dots with
        // initialIndex selected, while 0 or 1 images hide it.
        if (dataSource.getImageCount() > 1) {
            indicator.setDotCount(dataSource.getImageCount());
            indicator.setSelected(initialIndex);
        } else {
            indicator.setVisibility(View.GONE);
        }
        // Only page selection matters here; scroll progress and state changes are ignored.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
