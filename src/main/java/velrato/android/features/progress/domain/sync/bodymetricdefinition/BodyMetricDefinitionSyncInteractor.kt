/*
 * Keeps the sync timestamp for body metric definitions, stored in the shared sync preferences
 * under the body metric definition table's name.
 */
package velrato.android.features.progress.domain.sync.bodymetricdefinition

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

import javax.inject.Inject

class BodyMetricDefinitionSyncInteractor @Inject constructor() : SyncableObjectInteractor<BodyMetricDefinition>() {
    /**
     * The gym id is ignored, so one timestamp covers the whole table no matter which gym triggered
     * the sync.
     */
    override fun clearSyncTimestamp(newTimestamp: Long, gymId: Long?) {
        VelratoAppBase.syncPrefs.setTimestamp(newTimestamp, BodyMetricDefinitionTable.tableName)
    }
}
