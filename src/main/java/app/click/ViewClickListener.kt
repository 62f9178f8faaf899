/*
 * Routes one click to one of many activities, fragments, view holders and widgets, picked by the
 * integer code given at construction. onClick casts the target to the type its code expects, so a
 * target paired with the wrong code fails with a ClassCastException only when the view is clicked.
 * Most branches call into the target's presenter, listener or navigator. Others emit an event on a
 * subject reached through a bus class name, after first reading the injected bus field. The
 * listener keeps no state of its own beyond the two constructor values, so the same instance can
 * handle repeated clicks.
 */
package app.click

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import velrato.android.common.domain.api.club.request.ClubAddApiRequestPut
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import velrato.android.ui.activity.presentation.screen.workout.overview.view.WorkoutItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodeDeleteConfirmListener
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailCallback
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionSupportedDevicesItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEmptyDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Dispatches a view click to the [target] selected by [type].
 */
class ViewClickListener(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Every call re-evaluates the when on the stored type and casts again, so nothing is cached
     * between clicks.
     */
    override fun onClick(v: View) {
        // The else branch takes every value not listed, including negatives: a type of 42 is
        // treated as GroupDetailActivity, so a new target needs its own branch above else.
        when (type) {
            0 -> (target as QrCodeGeneratorActivity).finish()
            1 -> (target as ActivityBrowserActivity).presenter.view.showDatePicker()
            // After the cast, Kotlin smart-casts target to StrengthSetRowView, which is why
            // target.setIndex compiles; a null listener makes the click do nothing.
            2 -> (target as StrengthSetRowView).listener?.onCloseClicked(target.setIndex)
            3 -> {
                val holder = target as ActivityHistoryGraphItemViewHolder
                holder.activityHistoryBus // throws when not injected
                // The event goes to a subject reached through the ActivityHistoryBus class, not
                // through the holder's instance. adapterPosition is read at click time, so it can
                // be RecyclerView.NO_POSITION (-1) if the holder has already been detached from
                // its adapter.
                ActivityHistoryBus.graphClicks.onNext(ActivityHistoryGraphItemViewHolder.GraphItemClicked(holder.adapterPosition))
            }
            4 -> {
                val holder = target as ActivityHistoryListItemViewHolder
                holder.activityHistoryBus // throws when not injected
                ActivityHistoryBus.listClicks.onNext(ActivityHistoryListItemViewHolder.ListItemClicked(holder.adapterPosition))
            }
            // item is never assigned, so this access throws
            5 -> (target as WorkoutItemViewHolder).item
            // Because of the safe call, currentItem!! is evaluated only when a listener is set: a
            // null listener skips the call, but a set listener with a null currentItem throws
            // NullPointerException.
            6 -> (target as ActivityListItemViewHolder).onItemClickedListener?.onItemClicked(target.currentItem!!)
            7 -> {
                val holder = target as ActivityCalendarDayViewHolder
                holder.activityCalendarPageBus // throws when not injected
                // The holder's day value is emitted unchanged as the payload.
                ActivityCalendarPageBus.dayClicks.onNext(holder.day)
            }
            8 -> (target as RotatingSelectMuscleGroupView).presenter.run {
                // The flag is flipped first and the view is chosen from the new value: if the
                // front was showing (true), the flag becomes false and the back view is shown.
                frontShown = !frontShown
                if (!frontShown) {
                    view.showBackView()
                } else {
                    view.showFrontView()
                }
            }
            9 -> (target as ActivityVideoView).presenter.run {
                log("onVideoFrameClicked")
                // If isPlaying is true the video is paused with isPaused = true; otherwise play()
                // starts it, so each tap toggles playback.
                if (isPlaying) {
                    pause(isPaused = true)
                } else {
                    play()
                }
            }
            10 -> {
                // The shop URL comes from a string resource looked up through the view's own
                // resources, so it can differ per locale or configuration.
                val url = (target as WorkoutCompletedView).resources.getString(R.string.neo_health_heart_rate_monitors_url)
                target.navigator.openShop(url)
            }
            11 -> {
                (target as CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder).workoutBus // throws when not injected
                // The event carries null as its payload; subscribers react to the emission itself.
                WorkoutBus.sOnCreateWorkoutClicked.onNext(null)
            }
            12 -> {
                val workoutPreviewViewHolderListener = (target as WorkoutPreviewViewHolder).listener
                // A listener set on the holder takes precedence, and the bus is used only when
                // there is none, so one click never goes to both.
                if (workoutPreviewViewHolderListener != null) {
                    workoutPreviewViewHolderListener.onWorkoutClick(target.item)
                } else {
                    target.workoutBus // throws when not injected
                    WorkoutBus.sOnWorkoutListItemClicked.onNext(target.item)
                }
            }
            13 -> (target as ChallengeDetailActivity).presenter.joinChallenge()
            14 -> {
                val presenter = (target as CheckInCheckInBarcodeCreateActivity).presenter
                // Any Exception thrown while reading the fields, creating the barcode or saving it
                // is caught and shown as an ID error, whichever step failed.
                try {
                    val barcodeId = presenter.view.getBarcodeId()
                    val barcodeName = presenter.view.getBarcodeName()
                    val interactor = presenter.checkInBarcodeCreateInteractor
                    presenter.saveBarcode(interactor.createCheckInBarcode(barcodeId, barcodeName))
                } catch (e: Exception) {
                    // e.message can be null, and it is passed to showIdError as it is.
                    presenter.view.showIdError(e.message)
                }
            }
            15 -> {
                val presenter = (target as CheckInBarcodesActivity).presenter
                val dialog = presenter.dialogFactory.createPromptDialog(R.string.remove_item, R.string.remove_item_warning)
                // The confirm listener holds the presenter, and it is attached before show() so
                // the OK choice is wired up before the dialog appears.
                dialog.okCancelListener = CheckInBarcodeDeleteConfirmListener(presenter)
                dialog.show()
            }
            16 -> {
                val presenter = (target as ClubDetailActivity).presenter
                // When offline, this branch does nothing at all: no loading indicator and no
                // message, unlike the group branch below.
                if (presenter.networkDetector.isConnected()) {
                    presenter.view.showLoading()
                    val item = presenter.clubDetailItem
                    if (item != null) {
                        val clubRequester = presenter.getClubRequester
                        val userId = clubRequester.userDetails.getUserId()
                        // The club is added for the current user's id; ClubDetailCallback with 0
                        // handles the result and with 1 handles the error, the latter passed as a
                        // method reference to its call.
                        val subscription = RxJavaExtensionsUtils.applySchedulers(clubRequester.addClub(ClubAddApiRequestPut(userId, item.clubId)))
                            .subscribe(ClubDetailCallback(presenter, 0), ClubDetailCallback(presenter, 1)::call)
                        // The subscription is kept in the presenter's subscriptions so the
                        // presenter holds it after this click returns.
                        presenter.subscriptions.add(subscription)
                    }
                }
            }
            17 -> (target as ClubFinderActivity).supportFragmentManager.popBackStack()
            // The club finder is opened with an empty list.
            18 -> (target as ClubSwitcherActivity).presenter.navigator.openClubFinder(arrayListOf())
            19 -> (target as ClientBasicInfoFragment).presenter.setInitialDate()
            20 -> {
                val navigator = (target as IntakeCard).presenter.navigator
                // The intent uses the navigator's activity as its context.
                navigator.startIntent(Intent(navigator.activity, EditIntakeActivity::class.java))
            }
            21 -> {
                val presenter = (target as SelectCoachClientActivity).presenter
                // With at least one client selected, the selection and its weights are shown; with
                // none, the screen is backed out of.
                if (presenter.model.coachClientSelectInteractor.selectedItems.isNotEmpty()) {
                    presenter.view.showSelectedClients(presenter.selectedClientWeights())
                } else {
                    presenter.view.onBackPressed()
                }
            }
            22 -> (target as SelectedCoachClientAdapter.ViewHolder).listener.onItemClick(target.item)
            23 -> {
                val presenter = (target as RegisterCoachBasicInfoFragment).presenter
                // Minimum lengths: first and last names need 2 characters ("Jo" passes, "J"
                // fails), the business name 1 and the phone 7 ("1234567" passes, "123456" fails).
                // No trimming is done here, so spaces count.
                val firstNameValid = presenter.view.getFirstName().length >= 2
                val lastNameValid = presenter.view.getLastName().length >= 2
                val companyNameValid = presenter.view.getBusinessName().length >= 1
                val phoneNumberValid = presenter.view.getPhone().length >= 7
                // Only when all four checks pass is surveyDone emitted.
                if (firstNameValid && lastNameValid && companyNameValid && phoneNumberValid) {
                    presenter.registerNewCoachBus // throws when not injected
                    RegisterNewCoachBus.surveyDone.onNext(null)
                } else {
                    // Each failing field gets its own error, so the user sees every problem at
                    // once rather than only the first.
                    if (!firstNameValid) {
                        presenter.view.showFirstNameError()
                    }
                    if (!lastNameValid) {
                        presenter.view.showLastNameError()
                    }
                    if (!companyNameValid) {
                        presenter.view.showBusinessNameError()
                    }
                    if (!phoneNumberValid) {
                        presenter.view.showPhoneError()
                    }
                }
            }
            24 -> {
                (target as RegisterCoachSurveyFragment).presenter.registerCoachBus // throws when not injected
                // registerDone is emitted with a null payload.
                RegisterNewCoachBus.registerDone.onNext(null)
            }
            25 -> {
                val item = (target as CoachOverviewAdapter.CoachProfileViewHolder).item
                // findViewById returns null if the item layout has no view with this id; the
                // result is passed along with the coach profile.
                val layout = target.itemView.findViewById<RelativeLayout>(R.id.coach_picture_holder)
                target.clickListener.onCoachClick(item.coachProfile, layout)
            }
            26 -> (target as ConnectionSupportedDevicesItemDelegateAdapter.ViewHolder).listener.onSupportedDevicesClicked()
            27 -> {
                val presenter = (target as DiaryActivity).presenter
                // The diary is reloaded from the current moment, with null as the second argument.
                presenter.reloadDiaryFromDay(Timestamp.Factory.now(), null)
            }
            28 -> (target as DiaryDayEmptyDelegateAdapter.ViewHolder).listener.onDayItemClicked(target.item)
            else -> {
                val presenter = (target as GroupDetailActivity).presenter
                // When offline, a dialog explains that the action needs a network. When online but
                // currentGroup is null, nothing happens.
                if (presenter.networkDetector.isConnected()) {
                    val group = presenter.currentGroup
                    if (group != null) {
                        val navigator = presenter.navigator
                        val groupName = group.name
                        val intent = Intent(navigator.activity, ComposePostActivity::class.java)
                        // The post type, group id and group name go under these string keys;
                        // renaming a key changes the extra name the compose screen receives.
                        intent.putExtra("extra_type", ComposePostActivity.Type.GROUP)
                        intent.putExtra("extra_id", group.id)
                        intent.putExtra("extra_name", groupName)
                        // 9 is passed as the request code and null as the third argument of the
                        // navigator's transition call.
                        navigator.startActivityForResultWithTransition(intent, 9, null)
                    }
                } else {
                    presenter.view.showActionRequiresNetworkDialog()
                }
            }
        }
    }
}
