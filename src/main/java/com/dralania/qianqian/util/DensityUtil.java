package com.dralania.qianqian.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Rounded to the nearest pixel: at density 2.0, 40 dp gives 80.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
