/*
 * Bare View with only the inflation constructor; it adds no drawing or state.
 */
package com.kc.openset.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，在布局中使用
 */
public class CircularProgressView extends View {
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
