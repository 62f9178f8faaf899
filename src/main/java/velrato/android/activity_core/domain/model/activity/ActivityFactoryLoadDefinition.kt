/*
 * Loads an activity definition by remote id into a caller-owned Ref holder.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import kotlin.jvm.internal.Ref

suspend fun ActivityFactory.loadDefinition(
        definition: Ref.ObjectRef<ActivityDefinition?>,
        activityDefinitionId: Long) {
    // A null lookup result is stored as-is and left for the caller to handle.
    definition.element = definitionRepository.findByRemoteIdAsync(activityDefinitionId)
}
