/*
 * Swaps the fragment in a container by committing a replace transaction. The commit runs
 * asynchronously, and calling it after the activity has saved its state throws
 * IllegalStateException.
 */
package com.dralania.qianqian.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;

public class FragmentHelper {
    public static void replaceFragment(FragmentActivity activity, int layoutId, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commit();
    }
}
