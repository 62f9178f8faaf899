/*
 * RxJava callback that routes a received value to a SingleSubscriber as either an error or a
 * success, chosen by the resultType fixed at construction.
 */
package velrato.android.virtuagym.domain.coach;

import velrato.android.common.data.api.errorhandling.HttpError;

import rx.SingleSubscriber;
import rx.functions.Action1;

public final class CoachSingleErrorAction implements Action1 {
    // Selects how the received value is passed on to the subscriber.
    public final int resultType;
    public final SingleSubscriber subscriber;

    public CoachSingleErrorAction(int resultType, SingleSubscriber singleSubscriber) {
        this.resultType = resultType;
        subscriber = singleSubscriber;
    }

    @Override
    public void call(Object o) {
        // Only case 0 forwards the received value; it must be an HttpError or the cast throws
        // ClassCastException. Cases 1 and 2 ignore it, and any other type, such as 5, reports
        // success with null.
        switch (resultType) {
            case 0:
                subscriber.onError((HttpError) o);
                return;
            case 1:
                subscriber.onError(null);
                return;
            case 2:
                subscriber.onError(null);
                return;
            default:
                subscriber.onSuccess(null);
                return;
        }
    }
}
