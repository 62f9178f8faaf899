/*
 * Builds a sample diary item that previews the training display-density setting and works out
 * which density applies. The density comes from a stored preference and falls back to ADVANCED for
 * users with coaching features and DEFAULT otherwise. createExampleActivityItem loads an activity
 * for a fixed definition id on the IO dispatcher and replaces its sets with three strength sets
 * and a note. It then wraps the activity, with editable data, in an ActivityDiaryDayItem that is
 * expanded only for ADVANCED density. All three injected fields must be set before either member
 * is used.
 */
package velrato.android.ui.activity.presentation.screen.settings.training.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.await
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class TrainingSettingsDisplayDensityInteractor @Inject constructor() {

    @Inject lateinit var activityFactory: ActivityFactory
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    val displayDensity: DisplayDensity
        get() {
            // A stored choice always wins, even for coaching users; the coaching check matters
            // only when nothing valid is saved.
            return savedDisplayDensity ?: if (userDetails.hasCoachingFeatures()) DisplayDensity.ADVANCED else DisplayDensity.DEFAULT
        }

    suspend fun createExampleActivityItem(): ActivityDiaryDayItem {
        return withContext(Dispatchers.IO) {
            // The load must yield an activity for this id, since activity is dereferenced with !!
            // below.
            val activityDefinitionId = 190L

            // Create an activity to use for the example.
            val activityInfo = activityFactory.loadActivityInfosForDay(activityDefinitionId, Timestamp.Factory.now()).await()

            val flowConfig = ActivityFlowConfig.Builder().build()

            // Add sets and a note.
            with(activityInfo.activity!!) {
                // 20 kg is converted into the user's weight unit so the preview shows the unit
                // they use.
                val weight = userDetails.convertWeightToUnit(Weight(20f, WeightUnit.KG))

                updateSetType(SetType.REPS)

                // Three sets of 12, 10 and 8 reps, all at the same converted weight.
                sets = listOf(
                    StrengthSet(12, weight, SetType.REPS, 30),
                    StrengthSet(10, weight, SetType.REPS, 30),
                    StrengthSet(8, weight, SetType.REPS, 30)
                )
                markModified()

                personalNote = resourceRetriever.getString(R.string.display_density_example_note)
                markModified()
            }

            // Editable data is built after the edits, so it reflects the new sets and note.
            val definitionInfo = ActivityEditableData.DefinitionInfo.fromDefinition(activityInfo.definition)
            val editableData = ActivityEditableData.fromActivity(flowConfig, activityInfo.activity!!, definitionInfo)
            val activityDefinition = activityInfo.definition

            // Ids are 0 and isRecorded and isDone are false; a null equipment or note becomes an
            // empty string.
            ActivityDiaryDayItem(localId = 0L,
                    activityId = activityDefinition.remoteId,
                    title = activityDefinition.name,
                    subtitle = activityDefinition.equipment ?: "",
                    description = activityInfo.activity!!.personalNote ?: "",
                    isRecorded = false,
                    sortOrder = activityInfo.activity!!.order,
                    isExpanded = displayDensity == DisplayDensity.ADVANCED,
                    isDone = false,
                    isPrimary = false,
                    iconRes = null,
                    activity = activityInfo.activity!!,
                    firstPlanInstanceId = 0L,
                    secondPlanInstanceId = 0L,
                    timestamp = activityInfo.activity!!.plannedFor?.toMillis() ?: 0L,
                    editableData = editableData,
                    displayDensity = displayDensity)
        }
    }

    companion object {
        /**
         * Returned by getInt when nothing is saved; unless some density has id -1, no value
         * matches and savedDisplayDensity is null.
         */
        private const val DEFAULT_VALUE = -1

        internal val savedDisplayDensity: DisplayDensity?
            get() {
                // Read fresh on every access with no caching, so a newly saved option takes effect
                // at once.
                val savedOption = VelratoAppBase.prefs.getInt("usersettings.activity_list_item_display_density_option", DEFAULT_VALUE)
                // An unknown stored id also gives null, which brings the displayDensity fallback
                // into play.
                return DisplayDensity.values().firstOrNull { it.id == savedOption }
            }
    }
}
