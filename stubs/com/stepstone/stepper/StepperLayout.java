// Stand-in for material-stepper (com.stepstone.stepper:material-stepper, jcenter only, not served): the stepper view: shows one step fragment at a time above a back/next/complete bar.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Unlike material-stepper's StepperLayout, this shows no progress indicator (dots, tabs or bar)
 * and reads none of its ms_ XML attributes, so the stepper type and button texts cannot be set
 * from XML.
 */
public class StepperLayout extends LinearLayout {

    /** The stepper's events: a step refused to be left, the last step completed, another step
     *  was selected, back pressed on the first step. */
    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    private final FrameLayout mContent;
    private final Button mBack;
    private final Button mNext;
    private final Button mComplete;
    private AbstractFragmentStepAdapter mAdapter;
    private StepperListener mListener;
    private int mCurrentStep;
    private boolean mBuilding = true;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getId() == View.NO_ID) setId(View.generateViewId());
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mBack = button(bar, "Back", v -> onBackClicked());
        View space = new View(context);
        bar.addView(space, new LayoutParams(0, 1, 1f));
        mNext = button(bar, "Next", v -> onNextClicked());
        mComplete = button(bar, "Complete", v -> onNextClicked());
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilding = false;
        updateButtons();
    }

    private Button button(LinearLayout bar, String text, OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(click);
        bar.addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return b;
    }

    /** Step fragments are added to this view's id; their views go into the content area. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilding) super.addView(child, index, params);
        else mContent.addView(child, params);
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() == mContent) mContent.removeView(view);
        else super.removeView(view);
    }

    /**
     * material-stepper pages its steps through a ViewPager, but this stub adds every step fragment
     * to this view's id in one transaction and hides all but the current one, so every step view
     * exists at once.
     */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        mAdapter = adapter;
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment step = (Fragment) adapter.findStep(i);
            if (!step.isAdded()) transaction.add(getId(), step, AbstractFragmentStepAdapter.tag(i));
            if (i == mCurrentStep) transaction.show(step);
            else transaction.hide(step);
        }
        transaction.commitNowAllowingStateLoss();
        updateButtons();
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return mAdapter;
    }

    public void setListener(StepperListener listener) {
        mListener = listener;
    }

    public int getCurrentStepPosition() {
        return mCurrentStep;
    }

    public void setCurrentStepPosition(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            mCurrentStep = Math.max(0, position);
            return;
        }
        position = Math.max(0, Math.min(count - 1, position));
        if (position == mCurrentStep) return;
        FragmentTransaction transaction = mAdapter.getFragmentManager().beginTransaction();
        transaction.hide((Fragment) mAdapter.findStep(mCurrentStep));
        transaction.show((Fragment) mAdapter.findStep(position));
        transaction.commitNowAllowingStateLoss();
        mCurrentStep = position;
        updateButtons();
        mAdapter.findStep(position).onSelected();
        if (mListener != null) mListener.onStepSelected(position);
    }

    public void setCompleteButtonEnabled(boolean enabled) {
        mComplete.setEnabled(enabled);
    }

    public void setCompleteButtonColor(int color) {
        mComplete.setTextColor(color);
    }

    private boolean isLastStep() {
        return mAdapter == null || mCurrentStep >= mAdapter.getCount() - 1;
    }

    private void updateButtons() {
        mNext.setVisibility(isLastStep() ? GONE : VISIBLE);
        mComplete.setVisibility(isLastStep() ? VISIBLE : GONE);
    }

    private void onNextClicked() {
        if (mAdapter == null) return;
        Step step = mAdapter.findStep(mCurrentStep);
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (mListener != null) mListener.onError(error);
        } else if (isLastStep()) {
            if (mListener != null) mListener.onCompleted(mComplete);
        } else {
            setCurrentStepPosition(mCurrentStep + 1);
        }
    }

    private void onBackClicked() {
        if (mCurrentStep > 0) setCurrentStepPosition(mCurrentStep - 1);
        else if (mListener != null) mListener.onReturn();
    }
}
