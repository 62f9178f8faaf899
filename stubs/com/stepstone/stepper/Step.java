// Stand-in for material-stepper (com.stepstone.stepper:material-stepper, jcenter only, not served): a page of the stepper (a Fragment implements it).
package com.stepstone.stepper;

public interface Step {
    /** null when the step may be left, else the error that keeps the stepper on it. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
