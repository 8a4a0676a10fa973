package com.dralania.qianqian.util;

import android.support.v4.b.aa;
import android.support.v4.b.au;
import android.support.v4.b.v;

public class FragmentHelper {
    /**
     * layoutId is the container view id, handed to the transaction together with fragment.
     */
    public static void replaceFragment(aa activity, int layoutId, v fragment) {
        au transaction = activity.getSupportFragmentManager().a();
        transaction.b(layoutId, fragment);
        transaction.a();
    }
}
