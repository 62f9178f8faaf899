/*
 * Records a sync timestamp for one tracker option when an Rx step completes, then hands over to
 * the parent's timing log and subscriber notification. The timestamp is taken when the object is
 * built, not when call() runs. The Action, FuncN and Func2 entry points all lead to the same
 * call(), so one instance can serve as a success action or as a zip combiner.
 */
package velrato.android.common.domain.sync

import velrato.android.common.data.unit.Timestamp
import rx.SingleSubscriber
import rx.functions.Func2
import rx.functions.FuncN

open class CommonOnSuccessUpdateSyncTimestamp : OnSuccessLogTime<Any>, FuncN<Any>, Func2<Any, Any, Any> {
    val timestamp: Timestamp = Timestamp.Factory.now()
    val option: CommonSyncTimestampTracker.Options
    var lastUpdate: Long? = null

    constructor(singleSubscriber: SingleSubscriber<in Long>, name: String?, option: CommonSyncTimestampTracker.Options) : super(
        singleSubscriber,
        name!!
    ) {
        this.option = option
    }

    @Suppress("UNCHECKED_CAST")
    constructor(singleSubscriber: SingleSubscriber<*>, option: CommonSyncTimestampTracker.Options, lastUpdate: Long?) : super(
        singleSubscriber as SingleSubscriber<in Long>,
        "club goals downloaded"
    ) {
        this.option = option
        this.lastUpdate = lastUpdate
    }

    constructor(name: String?, option: CommonSyncTimestampTracker.Options) : super(name!!) {
        this.option = option
    }

    override fun call() {
        val lastUpdate = this.lastUpdate
        // Only the lastUpdate constructor sets this field, so other instances take the else branch
        // unless it is assigned later; null and 0 also go there.
        if (lastUpdate != null && lastUpdate > 0) {
            // a positive last update time is stored in the sync tracker data as well.
            CommonSyncTimestampTracker.updateSyncTimestamp(
                option,
                lastUpdate,
                timestamp
            )
        } else {
            CommonSyncTimestampTracker.setSyncTimestamp(
                option,
                timestamp
            )
        }

        super.call()
    }

    override fun call(vararg args: Any): Any? {
        call()
        return 0
    }

    override fun call(o: Any?, o2: Any?): Any? {
        call()
        return 0
    }
}
