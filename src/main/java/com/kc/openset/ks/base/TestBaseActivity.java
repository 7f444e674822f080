/*
 * Base activity whose subclass names a layout resource, which becomes the content view right after
 * the framework's own onCreate work.
 */
package com.kc.openset.ks.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity基类：onCreate时把getLayoutId()设为内容视图
 */
public abstract class TestBaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
