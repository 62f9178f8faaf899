/*
 * Describes a delete call for food instances whose method string is the relative path food
 * carrying a sync_from query parameter.
 */
package velrato.android.common.domain.api.foodinstance.request

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestDelete
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

@StabilityInferred(parameters = 0)
class FoodInstanceApiRequestDelete : ApiRequestDelete() {
    /**
     * The tracker is read on every call, so the result, food?sync_from= followed by the value,
     * follows the latest recorded food-instance sync.
     */
    override fun readMethod(): String {
        return CommonSyncTimestampTracker
            .getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_INSTANCE)
            .getSyncFromValue()
            .toString()
            .let { syncFrom ->
                Uri
                    .parse("food")
                    .buildUpon()
                    .appendQueryParameter("sync_from", syncFrom)
                    .build()
            }.toString()
    }
}
