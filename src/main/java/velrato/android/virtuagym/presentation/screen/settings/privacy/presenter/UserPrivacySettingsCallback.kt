/*
 * Handles the subscription callbacks of the privacy-settings presenter in one Action1 class,
 * picking a behaviour from the branch number fixed at construction. Branch 0 receives the loaded
 * privacy model, stores it on the presenter, pushes each recognised setting to the view and then
 * reveals the screen. Branch 1 reports a load failure, branch 2 confirms a save, and any other
 * branch reports a save failure. All state is shared through the presenter, which holds both
 * userPrivacy and view.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.presenter

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import rx.functions.Action1

// branch selects which subscription callback this instance handles
class UserPrivacySettingsCallback(private val presenter: UserPrivacySettingsPresenter, private val branch: Int) : Action1<Any?>{
    /**
     * Each branch casts param to the type its stream emits, so an instance wired to the wrong
     * stream throws ClassCastException here.
     */
    override fun call(param: Any?) {
        when(branch) {
            0 -> {
                // The cast is nullable, so a null emission passes it and ends in the load-error
                // path below.
                param as UserPrivacyJsonModel?
                with(presenter) {
                    if (param != null) {
                        presenter.userPrivacy = param
                        param.let {
                            // fromTechnicalValue returns null for a value it does not map, and
                            // then that setter is skipped, leaving the control unchanged; each of
                            // the nine fields is handled independently.
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.visibleName)?.let {
                                presenter.view.setVisibleName(it)
                            }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewProfile)?.let {
                                presenter.view.setViewProfile(it)
                            }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.canSendMessagesAndBuddyInvites)
                                ?.let {
                                    presenter.view.setCanSendMessages(it)
                                }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewProgressPictures)?.let {
                                presenter.view.setViewProgressPictures(it)
                            }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewNutrition)?.let {
                                presenter.view.setViewNutrition(it)
                            }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewProgressAndChallenges)
                                ?.let {
                                    presenter.view.setViewProgressAndChallenges(it)
                                }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewFollowersAndFollowing)
                                ?.let {
                                    presenter.view.setViewFollowersAndFollowing(it)
                                }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.viewExercises)?.let {
                                presenter.view.setViewExercises(it)
                            }
                            UserPrivacySettingsValueOption.fromTechnicalValue(it.visibleOnLeaderboard)?.let {
                                presenter.view.setVisibleOnLeaderboard(it)
                            }
                        }
                        // This runs after all setters, so the content appears already filled.
                        view.hideLoader()
                        view.showOptions()
                        view.showContent()
                    } else {
                        // A null model counts as a failed load.
                        presenter.onLoadError()
                    }
                }
            }
            1 -> {
                // The throwable is only type-checked; its contents do not change what the user
                // sees.
                param as Throwable
                presenter.onLoadError()
            }
            2->{
                // The save response is not read; its arrival alone means success.
                param as ApiResponse
                presenter.view.hideProgress()
                presenter.view.showSaveSuccess()
            }
            else->{
                // Save paths hide the progress indicator, not the loader used while loading; when
                // the throwable has no message, an empty string is shown.
                param as Throwable
                with(presenter){
                    view.hideProgress()
                    view.showMessage(param?.message ?: "")
                }
            }
        }
    }
}
