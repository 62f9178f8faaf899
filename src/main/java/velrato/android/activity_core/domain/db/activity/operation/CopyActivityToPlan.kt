package velrato.android.activity_core.domain.db.activity.operation

/**
 * Marks the start of copying an activity into a plan; ActivityFactory.createPlanCopy builds the
 * copy itself and the caller stores it.
 */
class CopyActivityToPlan
