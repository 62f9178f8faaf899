/*
 * Routes a view click to one of several handlers, chosen by an integer action id fixed at
 * construction. The target and argument are untyped, and the types they must have depend on that
 * id. onClick casts both to those types and hands the click to a listener, callback, event bus,
 * dialog or presenter. The clicked view itself is never read. Each instance must be built with a
 * matching id, target and argument, because a mismatch shows up only as a ClassCastException when
 * the click happens.
 */
package com.brightcove.cast.controller

import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton


import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerResultsAdapter
import velrato.android.features.devices.presentation.widget.bleScanner.DeviceItem
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItem
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.profile.view.GenderDialogListener
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.CreatorFilterType
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionViewModel
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCardAdapter
import velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin.LimitedDeviceItemPickerDialog
import velrato.android.virtuagym.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import rx.subjects.PublishSubject

/**
 * One instance is bound per clickable element. The three constructor values are read only inside
 * onClick, so each click replays the same action with the same target and argument.
 */
class MultiActionClickListener(val actionId: Int, val target: Any, val argument: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Ids 2 to 14 have explicit branches. Any other id, including 0 and 1, falls into the else
        // branch.
        when (actionId) {
            2 -> {
                val menu = target as BottomMenu
                val item = argument as MenuItem
                menu.listener.onMenuItemClicked(item)
            }
            3 -> {
                val adapter = target as BLEDeviceScannerResultsAdapter
                val deviceItem = argument as DeviceItem
                adapter.listener.onDeviceClicked(deviceItem)
            }
            4 -> {
                val adapter = target as CoachClientListAdapter
                val holder = argument as CoachClientListAdapter.ViewHolder
                val selectionMode = adapter.selectable
                val listener = holder.listener
                // In selection mode the item's selected flag is flipped before the listener runs,
                // so the listener already sees the new state. For example, an unselected row
                // becomes selected, the listener receives the item with selected true, and the
                // checkbox is then checked.
                if (selectionMode) {
                    // Toggle the selection and mirror it on the row's checkbox
                    val item = holder.item
                    item.selected = !item.selected
                    listener.onItemClicked(item)
                    val checkBox: CompoundButton = holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox)
                    checkBox.isChecked = holder.item.selected
                } else {
                    listener.onItemClicked(holder.item)
                }
            }
            // Ids 5 and 12 both invoke a callback that takes a Challenge. Here it is read from the
            // view holder, while id 12 passes the argument directly. The cast to a function type
            // is unchecked because of erasure.
            5 -> (target as (Challenge) -> Unit).invoke((argument as ChallengeViewHolder).challenge)
            6 -> {
                val holder = target as ClubFinderListItemViewHolder
                val clubFinderListItem = argument as ClubFinderListItem
                // The bus has to be injected before clicks are published
                holder.clubFinderBus
                val clicked = ClubFinderListItemClicked(clubFinderListItem)
                // The click is published on a shared static subject rather than sent to a
                // per-holder listener, so every current subscriber to that subject receives it.
                val subject: PublishSubject<ClubFinderListItemClicked> = ClubFinderBus.sOnClubListItemClicked
                subject.onNext(clicked)
            }
            7 -> (target as NoteOverviewAdapter.OnNoteOverviewItemClickedListener).onNoteItemClicked(argument as NoteOverViewNoteItem)
            8 -> {
                val adapter = target as ActiveConnectionsAdapter
                val listItem = argument as ConnectionListItem
                adapter.listener.onItemClick(listItem)
            }
            9 -> {
                val activity = target as AccountSettingsActivity
                // Only the List type is checked at this cast. A wrong element type would fail
                // later, where the elements are used.
                val genders = argument as List<Gender>
                val gender = activity.userDetails.profileGender
                // A new ArrayList is built from the given genders, and the current profile gender
                // is passed in as the dialog's initial choice.
                val genderOptions = ArrayList(genders)
                val dialogListener = GenderDialogListener(activity)
                GenderDialog(activity, gender, genderOptions, dialogListener).show()
            }
            10 -> {
                val workoutCollection = target as WorkoutCollectionViewModel
                val activity = argument as WorkoutOverviewActivity
                // The collection's creator flag and goals become the presenter's active filter,
                // replacing whatever filter was set before.
                val filter = WorkoutFilter(showOnlyCreatedByMe = workoutCollection.isCreatedByMe, goals = workoutCollection.goals)
                val presenter = activity.presenter
                presenter.workoutFilter = filter
                for (option in presenter.creatorOptions) {
                    // A creator option is selected only when its id is CREATED_BY_ME and the
                    // filter restricts to own workouts. All other creator options are cleared.
                    option.isSelected = option.uniqueId == CreatorFilterType.CREATED_BY_ME.id && filter.showOnlyCreatedByMe
                }
                for (option in presenter.goalOptions) {
                    // A goal option is selected when any filter goal has the same id. For example,
                    // with goal ids 3 and 7 and options 3, 5 and 7, options 3 and 7 are selected
                    // and option 5 is cleared.
                    option.isSelected = filter.goals.firstOrNull { it.id == option.uniqueId } != null
                }
                // Reloading runs last, after the filter and every option flag have been updated.
                presenter.reloadData()
            }
            11 -> {
                val adapter = target as WorkoutEditorImagesAdapter
                val holder = argument as WorkoutEditorImagesAdapter.WorkoutImageViewHolder
                val item = holder.item
                // The image item is read from the holder at click time, not captured when the
                // listener is built.
                adapter.clickListener.onImageClicked(item)
            }
            12 -> (target as (Challenge) -> Unit).invoke(argument as Challenge)
            13 -> {
                val holder = target as EventExploreCardAdapter.EventExploreItemViewHolder
                val event = argument as ScheduleEvent
                // The listener is nullable, so the click is silently dropped when no listener is
                // set.
                holder.listener?.onEventClicked(event)
            }
            14 -> (target as LimitedDeviceItemPickerDialog.OnListItemClickedListener).onItemClicked(argument as InstallAvailableForSwapJsonModel)
            else -> (target as SelectableOutlinedImageButton).handleClick(target, argument as SelectableOutlinedImageButton.OnCheckChangedListener)
        }
    }
}
