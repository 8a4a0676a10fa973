/*
 * Base for fragments that inflate the layout named by getLayoutId and report each visible period
 * to Umeng analytics under getPageName. Subclasses call super.onCreateView first, which caches the
 * host activity, and then assign rootView themselves.
 */
package com.dralania.qianqian.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected abstract int getLayoutId();
    public abstract String getPageName();

    protected View rootView;
    protected FragmentActivity activity;

    /**
     * Does nothing by default, so subclasses override it only if they register views with this
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set only here, so activity stays null until the first onCreateView.
        activity = getActivity();
        // Inflated with attachToRoot false and returned without being stored in rootView;
        // subclasses must store it.
        View v = inflater.inflate(getLayoutId(), container, false);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each resume-to-pause span counts as one page
        // view.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
