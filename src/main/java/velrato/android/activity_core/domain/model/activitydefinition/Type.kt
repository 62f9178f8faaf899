/*
 * Maps stored and received activity type ids to CARDIO or STRENGTH. An unknown id raises
 * UnknownActivityDefinitionType.
 */
package velrato.android.activity_core.domain.model.activitydefinition

enum class Type(val id: Int) {

    CARDIO(0),
    STRENGTH(1);

    companion object {
        fun fromId(type: Int): Type {
            values().forEach {
                if (it.id == type) {
                    return it
                }
            }
            // Reached only when no constant's id matches. Mappers catch this and rethrow it as
            // their own invalid-input exceptions.
            throw UnknownActivityDefinitionType(type)
        }
    }

    class UnknownActivityDefinitionType(type: Int) : Exception("ActivityDefinition unknown type : $type")
}
