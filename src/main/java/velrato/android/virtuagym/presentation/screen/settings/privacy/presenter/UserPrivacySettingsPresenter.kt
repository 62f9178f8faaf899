/*
 * Drives the privacy settings screen. loadSettings stores the view and, when offline, ends at once
 * in the error path; otherwise it shows the loader and fetches the settings on the IO scheduler,
 * with the result handled on the main thread by UserPrivacySettingsCallback. Each choice is
 * written into the loaded settings object, and the whole object is saved right away. getOptions
 * decides which values the view may offer for a setting. loadSettings must run first, because it
 * assigns view, which the other methods use.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacyRemoteInteractor
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsModel
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Loads the privacy settings, shows them, and saves each change at once; UserPrivacySettingsCallback
 * handles the answers.
 */
class UserPrivacySettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var resources: ResourceRetriever
    @Inject lateinit var userPrivacySettingsModel: UserPrivacySettingsModel
    @Inject lateinit var userPrivacyRemoteInteractor: UserPrivacyRemoteInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Assigned only in loadSettings, so reading it before that throws, as it is lateinit.
     */
    lateinit var view: View

    /**
     * Null until the loaded settings are assigned to it. While it is null, onOptionSelected
     * returns without saving; otherwise that method edits this same object.
     */
    var userPrivacy: UserPrivacyJsonModel? = null

    /**
     * Implemented by the screen: one setter per privacy field, plus the loader used for the first
     * fetch and the progress used for saves.
     */
    interface View {
        fun setVisibleName(option: UserPrivacySettingsValueOption)
        fun setViewProfile(option: UserPrivacySettingsValueOption)
        fun setCanSendMessages(option: UserPrivacySettingsValueOption)
        fun setViewProgressPictures(option: UserPrivacySettingsValueOption)
        fun setViewNutrition(option: UserPrivacySettingsValueOption)
        fun setViewProgressAndChallenges(option: UserPrivacySettingsValueOption)
        fun setViewFollowersAndFollowing(option: UserPrivacySettingsValueOption)
        fun setViewExercises(option: UserPrivacySettingsValueOption)
        fun setVisibleOnLeaderboard(option: UserPrivacySettingsValueOption)
        fun showLoader()
        fun hideLoader()
        fun showOptions()
        fun showContent()
        fun showProgress()
        fun hideProgress()
        fun showSaveSuccess()
        fun showMessage(message: String)
    }

    fun loadSettings(view: View) {
        this.view = view
        // When offline, no request is made.
        if (!networkDetector.isConnected()) {
            onLoadError()
            return
        }
        view.showLoader()
        // The callback's second argument tells its uses apart: 0 is given the fetched settings and
        // 1 the load error, while onOptionSelected uses 2 and 3 for the save.
        userPrivacyRemoteInteractor.getUserPrivacy()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserPrivacySettingsCallback(this, 0)) { error -> UserPrivacySettingsCallback(this, 1).call(error) }
    }

    /**
     * Also serves the offline path of loadSettings, where hideLoader runs even though showLoader
     * never did.
     */
    fun onLoadError() {
        view.hideLoader()
        view.showMessage(resources.getString(R.string.error_action_requires_network))
    }

    /**
     * The value options that fit a setting: names for the visible name, visibility for the
     * leaderboard, and audiences for the rest.
     */
    fun getOptions(option: UserPrivacySettingsOption): List<UserPrivacySettingsValueOption> = when (option) {
        // The activity maps a tapped dialog index straight into the returned list, so the order
        // here is the order shown. Name choices come from the model rather than from a fixed list.
        UserPrivacySettingsOption.VISIBLE_NAME -> userPrivacySettingsModel.nameOptions
        UserPrivacySettingsOption.LEADERBOARD -> listOf(
            UserPrivacySettingsValueOption.VISIBLE,
            UserPrivacySettingsValueOption.VISIBLE_FOR_CLUB,
            UserPrivacySettingsValueOption.NOT_VISIBLE
        )
        else -> listOf(
            UserPrivacySettingsValueOption.NOBODY,
            UserPrivacySettingsValueOption.PEOPLE_I_FOLLOW,
            UserPrivacySettingsValueOption.FOLLOWERS_OF_FOLLOWERS,
            UserPrivacySettingsValueOption.EMPLOYEES_OF_MY_CLUB,
            UserPrivacySettingsValueOption.EVERYONE_OF_MY_CLUB
        )
    }

    /**
     * Stores the choice in the loaded settings and saves them; nothing is saved before they loaded.
     */
    fun onOptionSelected(option: UserPrivacySettingsOption, value: UserPrivacySettingsValueOption) {
        // Copied into a local val so the null check holds for the rest of the method.
        val settings = userPrivacy ?: return
        val technicalValue = value.technicalValue
        // Each option writes one field, and the value stored is its technicalValue, not the enum.
        // For example, NOBODY for PROGRESS_PICTURES stores NOBODY.technicalValue in
        // viewProgressPictures.
        when (option) {
            UserPrivacySettingsOption.VISIBLE_NAME -> settings.visibleName = technicalValue
            UserPrivacySettingsOption.FIT_PROFILE -> settings.viewProfile = technicalValue
            UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW -> settings.canSendMessagesAndBuddyInvites = technicalValue
            UserPrivacySettingsOption.PROGRESS_PICTURES -> settings.viewProgressPictures = technicalValue
            UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS -> settings.viewNutrition = technicalValue
            UserPrivacySettingsOption.PROGRESS_CHALLENGES -> settings.viewProgressAndChallenges = technicalValue
            UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING -> settings.viewFollowersAndFollowing = technicalValue
            UserPrivacySettingsOption.ACTIVITY_UPDATES -> settings.viewExercises = technicalValue
            UserPrivacySettingsOption.LEADERBOARD -> settings.visibleOnLeaderboard = technicalValue
        }
        // The progress is shown before the request starts. The callbacks built with 2 and 3
        // receive the outcome.
        view.showProgress()
        userPrivacyRemoteInteractor.updateUserPrivacy(settings)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserPrivacySettingsCallback(this, 2)) { error -> UserPrivacySettingsCallback(this, 3).call(error) }
    }
}
