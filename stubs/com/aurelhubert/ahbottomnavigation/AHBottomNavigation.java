// Stand-in for ahbottomnavigation (com.aurelhubert:ahbottomnavigation, jcenter only, not served): a bottom bar of tabs (icon over title, tinted when selected, with a badge).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's view extends FrameLayout; this one is a horizontal LinearLayout of equal-width
 * cells, with no animation or ripple.
 */
public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        /** Returns whether the selection is accepted. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> mItems = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<TextView> mBadges = new ArrayList<>();
    private int mCurrentItem;
    private OnTabSelectedListener mListener;
    private TitleState mTitleState = TitleState.SHOW_WHEN_ACTIVE;
    private int mAccentColor = 0xff3f51b5;
    private int mInactiveColor = 0xff747474;
    private int mDefaultBackgroundColor = Color.WHITE;
    private int mNotificationBackgroundColor = 0xfff63d2b;
    private boolean mForceTint;
    private boolean mBehaviorTranslationEnabled = true;
    private Typeface mTitleTypeface;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(mDefaultBackgroundColor);
    }

    public void addItems(List<AHBottomNavigationItem> items) {
        mItems.addAll(items);
        createTabs();
    }

    public void removeAllItems() {
        mItems.clear();
        createTabs();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** Selects a tab; with useCallback the listener hears of it (and may refuse it). */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= mItems.size()) return;
        boolean wasSelected = position == mCurrentItem;
        if (useCallback && mListener != null && !mListener.onTabSelected(position, wasSelected)) return;
        mCurrentItem = position;
        updateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public TitleState getTitleState() {
        return mTitleState;
    }

    public void setTitleState(TitleState titleState) {
        mTitleState = titleState;
        updateTabs();
    }

    public int getAccentColor() {
        return mAccentColor;
    }

    public void setAccentColor(int color) {
        mAccentColor = color;
        updateTabs();
    }

    public int getInactiveColor() {
        return mInactiveColor;
    }

    public void setInactiveColor(int color) {
        mInactiveColor = color;
        updateTabs();
    }

    public int getDefaultBackgroundColor() {
        return mDefaultBackgroundColor;
    }

    public void setDefaultBackgroundColor(int color) {
        mDefaultBackgroundColor = color;
        setBackgroundColor(color);
    }

    public void setNotificationBackgroundColor(int color) {
        mNotificationBackgroundColor = color;
        for (TextView badge : mBadges) badge.setBackground(badgeBackground());
    }

    public void setForceTint(boolean forceTint) {
        mForceTint = forceTint;
        updateTabs();
    }

    public boolean isBehaviorTranslationEnabled() {
        return mBehaviorTranslationEnabled;
    }

    /**
     * Only stores the flag; in the library an enabled flag makes the bar hide and show on scroll,
     * which nothing here does.
     */
    public void setBehaviorTranslationEnabled(boolean enabled) {
        mBehaviorTranslationEnabled = enabled;
    }

    public void setTitleTypeface(Typeface typeface) {
        mTitleTypeface = typeface;
        updateTabs();
    }

    /** Shows text in a badge on the tab; an empty text hides the badge. */
    public void setBadge(int position, String text) {
        if (position < 0 || position >= mBadges.size()) return;
        TextView badge = mBadges.get(position);
        badge.setText(text);
        badge.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    private GradientDrawable badgeBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(mNotificationBackgroundColor);
        return background;
    }

    private void createTabs() {
        removeAllViews();
        mTabs.clear();
        mBadges.clear();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = mItems.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.mText);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            if (item.mDrawable != null) {
                Drawable icon = item.mDrawable.mutate();
                tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            badge.setGravity(Gravity.CENTER);
            badge.setBackground(badgeBackground());
            badge.setVisibility(GONE);
            cell.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setOnClickListener(v -> setCurrentItem(position, true));
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mTabs.add(tab);
            mBadges.add(badge);
        }
        if (mCurrentItem >= mItems.size()) mCurrentItem = Math.max(0, mItems.size() - 1);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            boolean selected = i == mCurrentItem;
            int color = selected ? mAccentColor : mInactiveColor;
            tab.setTextColor(color);
            if (mTitleTypeface != null) tab.setTypeface(mTitleTypeface);
            boolean showTitle = mTitleState == TitleState.ALWAYS_SHOW || (mTitleState == TitleState.SHOW_WHEN_ACTIVE && selected);
            tab.setText(showTitle ? mItems.get(i).mText : null);
            for (Drawable d : tab.getCompoundDrawables()) {
                if (d != null && (mForceTint || selected)) d.setTintList(ColorStateList.valueOf(color));
            }
            tab.setSelected(selected);
        }
    }
}
