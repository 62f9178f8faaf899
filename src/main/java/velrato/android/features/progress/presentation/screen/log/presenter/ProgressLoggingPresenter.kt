/*
 * Drives a screen for logging one body measurement: it loads the metric's definition and the
 * user's latest entry, picks a starting value, and saves what the user enters. loadData starts
 * loading in the presenter's scope through ProgressLoggingDataLoader, and
 * loadBasedOnLatestBodyMetric fills bodyMetricDefinition and value, which the save path reads
 * later. The view supplies the metric type and the entered number, and its finish is called after
 * a save or when no definition can be found. For weight entries by the logged-in user, a save also
 * updates the stored user weight, either with the entered value or by re-reading the latest logged
 * weight.
 */
package velrato.android.features.progress.presentation.screen.log.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.log.model.ProgressLoggingInteractor
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ProgressLoggingPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Must be attached before loading or saving, since metricType and getInputValue are read from
     * it.
     */
    lateinit var view: View

    /**
     * Set only by loadBasedOnLatestBodyMetric; onSaveButtonClicked reads it, so a save before
     * loading has set it throws.
     */
    internal lateinit var bodyMetricDefinition: BodyMetricDefinition

    /** Whether a definition was loaded before. */
    internal val isInitialized: Boolean
        get() = ::bodyMetricDefinition.isInitialized

    /**
     * A value of 0 counts as "not chosen yet" during loading, so a real 0 is replaced by the
     * latest entry or the default.
     */
    var value: Float = 0.0f
        internal set
        get() {
            return field
        }

    @Inject
    lateinit var interactor: ProgressLoggingInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    /**
     * Fixed at construction time; canSaveWeightLocally compares it with the current day.
     */
    var selectedDate: Timestamp = Timestamp.Factory.now()

    private val incrementValue by lazy {
        bodyMetricDefinition.increment.step
    }

    internal suspend fun loadBasedOnLatestBodyMetric(scope: CoroutineScope) {
        var loadedLatestBodyMetric: BodyMetric? = null
        var loadedDefinition: BodyMetricDefinition? = null
        // Read once up front so both parallel loads use the same type.
        val bodyMetricType = view.metricType
        // Definition and latest measurement are loaded in parallel
        awaitAll(
                scope.async { loadedDefinition = interactor.bodyMetricDefinitionRepository.getByType(bodyMetricType) },
                scope.async { loadedLatestBodyMetric = loadLatestBodyMetric(bodyMetricType) }
        )

        // Copied into vals so the null checks below can smart-cast them.
        val bodyMetricDefinition = loadedDefinition
        val latestBodyMetric = loadedLatestBodyMetric

        if (bodyMetricDefinition == null) {
            Logger.recordMessage("Bodymetric Definition not found while logging: $bodyMetricType")
            // Only weight gets a built-in fallback; any other type closes the screen and leaves
            // value untouched.
            if (bodyMetricType.equals("weight")) {
                this@ProgressLoggingPresenter.bodyMetricDefinition = createWeightDefinition()
            } else {
                view.finish()
                return
            }
        } else {
            this@ProgressLoggingPresenter.bodyMetricDefinition = bodyMetricDefinition
        }

        if (latestBodyMetric == null) {
            if (this@ProgressLoggingPresenter.bodyMetricDefinition.type == "weight") {
                if (userDetails.hasLocalCoachClient()) {
                    // The stored float is paired with the user's own weight unit; only its number
                    // is kept.
                    value = Weight(VelratoAppBase.prefs.getFloat("selected_coach_client.weight"), userDetails.getWeightUnit()).amount
                } else {
                    value = userDetails.getWeight().amount
                }
            }
        }

        if (value == 0.0f) {
            if (latestBodyMetric != null) {
                value = latestBodyMetric.value
            } else {
                value = this@ProgressLoggingPresenter.bodyMetricDefinition.defaultValue
            }
        }

        // Convert bodymetric to metric version
        if (latestBodyMetric != null) {
            // Runs whenever a latest entry exists, converting by that entry's unit, even when
            // value came from elsewhere.
            val bodyMetricUnit = latestBodyMetric.unit
            value = bodyMetricUnitSystemConverter.convertToMetric(value, bodyMetricUnit)
        }
    }

    private suspend fun loadLatestBodyMetric(bodyMetricType: String): BodyMetric? {
        return interactor.bodyMetricRepository.findLatestByTypeForUser(userDetails.activeUserId, bodyMetricType)
    }

    /**
     * The factory is passed true as its last argument; the analytics event is sent only after the
     * insert returns.
     */
    private suspend fun saveAsNewBodyMetricForDay(timestamp: Timestamp, metricValue: Float, bodyMetricDefinition: BodyMetricDefinition) {
        val bodyMetric = interactor.bodyMetricFactory.createFromDefinition(bodyMetricDefinition, metricValue, timestamp, true)
        interactor.bodyMetricDataMapper.insert(bodyMetric)

        val params = AnalyticsParameterBuilder()
        params.putParameter(AnalyticsParameterEvent.CONTENT_NAME, bodyMetricDefinition.type)
        params.putParameter(AnalyticsParameterEvent.SOURCE, "manual_input")
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT, params)
    }

    /**
     * Fallback for a missing weight definition, with kg and lbs initials as units and a step of
     * 0.1.
     */
    internal fun createWeightDefinition(): BodyMetricDefinition {
        return BodyMetricDefinition(
                "weight",
                resourceRetriever.getString(R.string.weight),
                BodyMetricDefinition.UnitType.WEIGHT,
                WeightUnit.KG.getInitial(), WeightUnit.LBS.getInitial(),
                100, 75f, 20f, 799.9f,
                Increment.create(0.1f), false, false
        )
    }

    /**
     * True only when there is no progress tracker permission, the selected date is today and the
     * metric is weight.
     */
    fun canSaveWeightLocally(): Boolean {
        return !syncPermissionInteractor.hasProgressTracker()
                && selectedDate.isSameDay(Timestamp.Factory.now())
                && view.metricType == "weight"
    }

    /**
     * Stores the number tagged with the user's current weight unit, with no conversion.
     */
    fun saveUserWeight(weight: Float) {
        userDetails.setWeight(UserWeight(userDetails.getUserId(), weight, userDetails.getWeightUnit()))
    }

    /**
     * Uses the interactor's userDetails; when no weight entry exists, nothing is stored.
     */
    suspend fun updateUserPrefsWithLatestLoggedWeight() {
        interactor.bodyMetricRepository.findLatestByTypeForUser(interactor.userDetails.activeUserId, "weight")
                ?.let {
                    saveUserWeight(it.value)
                }
    }

    /**
     * The input is clamped to the definition's range; for example with min 20, an entered 15 is
     * saved as 20.
     */
    fun onSaveButtonClicked() {
        scope.launch {
            val weightManualEntry = view.getInputValue()
            val metricCurrentValue = when {
                weightManualEntry < bodyMetricDefinition.min -> bodyMetricDefinition.min
                weightManualEntry > bodyMetricDefinition.max -> bodyMetricDefinition.max
                else -> weightManualEntry
            }
            saveAsNewBodyMetricForDay(selectedDate, metricCurrentValue, bodyMetricDefinition)
            // When acting for another user the active id differs, so the logged-in user's weight
            // is not touched.
            val isCurrentUser = userDetails.activeUserId.toLong() == userDetails.getUserId()
            if (bodyMetricDefinition.type == "weight" && isCurrentUser) {
                if (!canSaveWeightLocally()) {
                    // Runs after the insert, so the entry just saved is among those searched.
                    updateUserPrefsWithLatestLoggedWeight()
                } else {
                    saveUserWeight(metricCurrentValue)
                }
            }
            view.finish()
        }
    }

    fun loadData() {
        // The presenter itself is handed to the loader, which runs as the coroutine body.
        scope.launch(block = ProgressLoggingDataLoader(this))
    }

    /**
     * The screen's side: it shows the picker, date and titles, supplies the metric type and input,
     * and closes itself on finish.
     */
    interface View {
        fun setupNumberPicker(value: Float, unit: String, increment: Increment, min: Float, max: Float)
        fun showSingleUnitInput(value: Float, unitName: String)
        fun showDurationInput(value: Float)
        fun getSelectedDate(): Timestamp?
        fun showDate(date: Timestamp)
        fun showDatePicker(selectedDate: Timestamp)
        fun hideFabButton()
        val metricType: String
        fun showTitle(bodymetricName: String)
        fun showMetricType(bodyMetricType: String)
        fun finish()
        fun getInputValue(): Float
    }
}
