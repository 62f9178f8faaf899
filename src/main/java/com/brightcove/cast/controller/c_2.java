package com.brightcove.cast.controller;

import android.view.MotionEvent;
import android.view.View;

import velrato.android.common.presentation.widget.menu.BottomMenu;
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity;

/**
 * Touch listener that consumes every touch, whichever case a selects.
 */
public final class c_2 implements View.OnTouchListener {
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.a) {
            case 0:
                return true;
            case 1:
                // The value read here is unused; the case only returns true.
                int x = BottomMenu.$stable;
                return true;
            default:
                CoachAntSessionActivity.Companion companion = CoachAntSessionActivity.Companion;
                return true;
        }
    }
}
