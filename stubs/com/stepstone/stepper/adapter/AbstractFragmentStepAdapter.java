// Stand-in for material-stepper (com.stepstone.stepper:material-stepper, jcenter only, not served): hands the stepper its step fragments.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    protected final FragmentManager mFragmentManager;
    private final SparseArray<Step> mSteps = new SparseArray<>();

    /**
     * Takes the context first, the reverse of material-stepper's constructor, which takes the
     * fragment manager and then the context.
     */
    public AbstractFragmentStepAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        mFragmentManager = fragmentManager;
    }

    /** Creates the step (a Fragment) for a position. */
    public abstract Step createStep(int position);

    public abstract int getCount();

    /** Fragment-manager tag of a step: a restored step is found again by it. */
    public static String tag(int position) {
        return "stepper:step:" + position;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /** The step at a position (findStep): the one the fragment manager holds, else a new one. */
    public Step findStep(int position) {
        Step step = mSteps.get(position);
        if (step == null) {
            Fragment restored = mFragmentManager.findFragmentByTag(tag(position));
            step = restored instanceof Step ? (Step) restored : createStep(position);
            mSteps.put(position, step);
        }
        return step;
    }
}
