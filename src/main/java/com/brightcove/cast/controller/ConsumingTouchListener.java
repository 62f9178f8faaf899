/*
 * Touch listener in which every branch returns true. Android therefore treats each touch as
 * handled and does not pass it to the view's own onTouchEvent.
 */
package com.brightcove.cast.controller;

import android.view.MotionEvent;
import android.view.View;

import velrato.android.common.presentation.widget.menu.BottomMenu;
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity;

/**
 * Touch listener that consumes every touch, whichever case kind selects.
 */
public final class ConsumingTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumingTouchListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Only 0 and 1 have cases; any other kind, including negatives, takes the default branch.
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // The value read here is unused; the case only returns true.
                int x = BottomMenu.$stable;
                return true;
            default:
                // Reads the Companion object before returning; the read does not change the
                // result.
                CoachAntSessionActivity.Companion companion = CoachAntSessionActivity.Companion;
                return true;
        }
    }
}
