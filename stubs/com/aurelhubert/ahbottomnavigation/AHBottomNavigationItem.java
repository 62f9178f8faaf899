// Stand-in for ahbottomnavigation (com.aurelhubert:ahbottomnavigation, jcenter only, not served): one tab: a title and an icon.
package com.aurelhubert.ahbottomnavigation;

import android.graphics.drawable.Drawable;

public class AHBottomNavigationItem {
    final String mText;
    final Drawable mDrawable;

    public AHBottomNavigationItem(String text, Drawable drawable) {
        mText = text;
        mDrawable = drawable;
    }
}
