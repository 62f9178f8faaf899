/*
 * Loads the data behind the client intake card and opens its editor. loadIntakeData starts up to
 * three independent queries whose results arrive asynchronously, in no fixed order. The first zips
 * the goal options with the client's goal, the second fetches the main goal extra info record, and
 * the third, only when the questionnaires club feature is on, fetches the latest mandatory intake
 * record. Results are stored in fields and pushed to the View, which must be assigned before
 * loading because it is lateinit.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter

import android.content.Intent
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class IntakePresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var model: IntakeModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var medicalInfoFactory: MedicalInfoFactory

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var goalInteractor: GoalRetrieveInteractor

    @Inject
    lateinit var clientGoalInteractor: CoachClientGoalInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    var mainGoalChanged = false

    /**
     * This flag is read only at the end of loadIntakeData, so it must be set before that call for
     * the screen view to be tracked.
     */
    var shouldTrackScreen = false
    var goals: ArrayList<Goal> = ArrayList()
    /**
     * Taken from a one-element list wrapped around the loaded client goal, so once the zip
     * succeeds it holds that goal.
     */
    var selectedGoal: CoachClientGoalInteractor.CoachClientGoal? = null
    var mainGoalDescription: String? = null
    /**
     * The query can deliver null, so this may stay null even after loading.
     */
    var mainGoalInfo: MedicalInfo? = null
    var mandatoryIntakeInfo: MedicalInfo? = null
    var isMandatoryIntakeChecked = false

    val subscriptions = CompositeSubscription()

    /**
     * Opens the intake editor from the screen hosting the card.
     */
    /**
     * Closes the editor once every intake change has been stored.
     */
    fun onMedicalInfoSaved() {
        navigator.closeActivity()
    }

    fun onEditButtonClicked() {
        navigator.startIntent(Intent(navigator.activity, EditIntakeActivity::class.java))
    }

    fun loadIntakeData() {

        // Runs on the main thread because of the observeOn below. It replaces goals with a fresh
        // copy and takes the first client goal, or null if the list is empty.
        val onSuccessResults = Action1<Pair<List<Goal>, List<CoachClientGoalInteractor.CoachClientGoal>>> { (possibleGoals, clientGoals) ->
            goals = ArrayList(possibleGoals)
            view.setGoalOptions(goals)
            selectedGoal = clientGoals.firstOrNull()
        }
        // Zip emits only after both sources succeed. If either one fails, the error is logged and
        // goals, the view's options and selectedGoal keep their earlier values.
        subscriptions.add(
            Single.zip<List<Goal>, List<CoachClientGoalInteractor.CoachClientGoal>, Pair<List<Goal>, List<CoachClientGoalInteractor.CoachClientGoal>>>(
                goalInteractor.getGoals(),
                clientGoalInteractor.loadCoachClientGoal().map { listOf(it) },
                { possibleGoals, clientGoals -> Pair(possibleGoals, clientGoals) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    onSuccessResults,
                    OnErrorLogException()
                )
        )

        val onSuccessMainGoal = Action1<MedicalInfo?> { medicalInfo ->
            mainGoalInfo = medicalInfo
        }
        val mainGoalRepository = model.medicalInfoRepository
        // Unlike the mandatory intake query, this one sets no ordering, so limit(1) on its own
        // decides which matching row is returned.
        val mainGoalQuery = mainGoalRepository.createTypeQuery(MedicalInfoType.MAIN_GOAL_EXTRA_INFO)
        mainGoalQuery.limit(1)
        subscriptions.add(mainGoalRepository.selectSingle(mainGoalQuery.build()).applySchedulers().subscribe(
            onSuccessMainGoal, OnErrorLogException()))

        // The loading indicator and the mandatory intake query both depend on this feature.
        // Without the feature, setMandatoryQuestionnaire is never called.
        if (ClubFeatures.isFeatureEnabled(ClubFeatureOption.QUESTIONNAIRES)) {

            view.showLoading()

            val onSuccessMandatoryIntake = Action1<MedicalInfo?> { medicalInfo ->
                mandatoryIntakeInfo = medicalInfo
                // Only a found record with the value "1" marks the mandatory questionnaire; "0" or
                // null means not set.
                view.setMandatoryQuestionnaire(medicalInfo?.value == "1")
                // This pairs with the showLoading call above and is reached only when this query
                // succeeds.
                view.hideLoading()
            }
            val mandatoryIntakeRepository = model.medicalInfoRepository
            val mandatoryIntakeQuery = mandatoryIntakeRepository.createTypeQuery(MedicalInfoType.MANDATORY_INTAKE)
            // Sorting by newest edit and limiting to one row picks the most recently edited
            // record. For example, of two edits at timestamps 100 and 200, the one at 200 is used.
            mandatoryIntakeQuery.orderBy("timestamp_edit DESC")
            mandatoryIntakeQuery.limit(1)
            subscriptions.add(mandatoryIntakeRepository.selectSingle(mandatoryIntakeQuery.build()).applySchedulers().subscribe(
                onSuccessMandatoryIntake, OnErrorLogException()))
        }

        // Tracking does not wait for any of the queries above to return.
        if (shouldTrackScreen) {
            analyticsInteractor.trackScreen(AnalyticsScreen.CLIENT_INTAKE)
        }
    }

    /**
     * Of these methods, loadIntakeData calls only setGoalOptions, showLoading,
     * setMandatoryQuestionnaire and hideLoading.
     */
    interface View {
        fun getSelectedGoalPosition(): Int

        fun setGoalOptions(possibleGoals: List<Goal>)

        fun setMainGoalText(mainGoalText: String)

        fun setMainGoalDescription(goalDescription: String?)

        fun setMandatoryQuestionnaire(hasDoneMandatoryQuestionnaire: Boolean)

        fun setSelectedMainGoal(selectedMainGoalCoachClientId: Int)

        fun showLoading()

        fun hideLoading()
    }
}
