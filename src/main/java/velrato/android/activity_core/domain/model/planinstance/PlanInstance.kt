package velrato.android.activity_core.domain.model.planinstance

import velrato.android.common.data.unit.Timestamp

/**
 * A plan scheduled for a user from startDate to endDate. localId is the row's _id, remoteId the
 * server's plan_inst_id; the plan definition is known locally and/or remotely.
 */
class PlanInstance(
    var localId: Long?,
    var remoteId: Long?,
    var planLocalId: Long?,
    var planRemoteId: Long?,
    var startDate: Timestamp,
    var endDate: Timestamp,
    var userId: Long,
    var deleted: Boolean,
    var dirty: Boolean,
) {
    /**
     * A plan instance can only be stored when it points at a plan definition and does not end
     * before it starts.
     */
    fun isValid(): Boolean = (planLocalId != null || planRemoteId != null) && !endDate.isBefore(startDate)
}
