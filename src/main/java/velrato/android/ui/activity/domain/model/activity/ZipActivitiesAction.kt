/*
 * A Single source that throws NullPointerException on every subscription instead of emitting.
 */
package velrato.android.ui.activity.domain.model.activity

import rx.Single
import rx.SingleSubscriber

internal class ZipActivitiesAction : Single.OnSubscribe<Any?> {
    override fun call(singleSubscriber: SingleSubscriber<in Any?>) {
        throw NullPointerException()
    }
}
