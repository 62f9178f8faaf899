package velrato.android.activity_core.domain.model.activitydefinition

/**
 * The Activity Equipment class holds a [technicalName] and a user friendly [name] of a piece of equipment.
 */
data class ActivityEquipment(
  val technicalName: String,
  val name: String
)
