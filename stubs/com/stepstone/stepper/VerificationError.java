// Stand-in for material-stepper (com.stepstone.stepper:material-stepper, jcenter only, not served): why a step could not be left.
package com.stepstone.stepper;

public class VerificationError {
    /**
     * Carries no message, unlike material-stepper's, whose constructor takes one.
     */
    public VerificationError() {
    }
}
