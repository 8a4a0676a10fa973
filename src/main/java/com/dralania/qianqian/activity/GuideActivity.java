/*
 * Shows a four-page guide of bundled images in a ViewPager, with a button that closes it. onCreate
 * builds one full-size NetworkImageView for each drawable into pageViews, then attaches
 * GuidePagerAdapter and GuidePageChangeListener, both given this activity. Every touch first goes
 * through a GestureDetector driven by GuideFlingListener. pageWidth and currentPage are
 * package-visible and are not used in this class.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.App;
import com.dralania.qianqian.R;

public class GuideActivity extends BaseActivity {

    private static final String TAG = GuideActivity.class.getSimpleName();

    private ViewPager viewPager;

    private Button startButton;

    private GestureDetector gestureDetector;

    int pageWidth;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the gesture detector reports that it handled the event, the event is changed to a
        // cancel before normal dispatch. The pager and its children then drop the touch instead of
        // acting on it as well.
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == startButton.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageWidth is a third of the screen width stored in App, for example 360 for a
        // 1080-pixel-wide screen.
        pageWidth = App.getInstance().screenWidth / 3;

        gestureDetector = new GestureDetector(context, new GuideFlingListener(
                this));

        // pageCount must not exceed the length of resIds or pageViews, which are both 4. A larger
        // count would go past the end of both arrays.
        int pageCount = 4;
        int[] resIds = {R.drawable.screen1, R.drawable.screen2,
                R.drawable.screen3, R.drawable.screen4};

        for (int i = 0; i < pageCount; ++i) {
            NetworkImageView view = new NetworkImageView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setImageResId(resIds[i]);
            // pageViews already exists here because field initialisers run when the activity is
            // constructed, before onCreate. The array is filled before the adapter is set.
            pageViews[i] = view;
        }
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.startButton = (Button) findViewById(R.id.btn_start);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        startButton.setOnClickListener(this);
    }

    int currentPage = 0;

    View[] pageViews = new View[4];
}
