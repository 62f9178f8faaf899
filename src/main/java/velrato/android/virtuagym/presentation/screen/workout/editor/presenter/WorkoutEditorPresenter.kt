/*
 * Drives the workout editor screen. It loads a plan (elraLor) and its day lists, shows them in the
 * view, and turns user actions into Rx Singles that write through the data mappers and then call
 * reloadWorkout to refresh the shown days. Those actions include picking an image, adding
 * activities from the browser, copying, moving, linking, deleting and reordering activities, and
 * adding, duplicating or deleting days. attachView must run first: it sets view, selector and
 * constructionParameters, and it sets elraLor once both loads complete, which most other methods
 * read. Subscriptions are collected in one CompositeSubscription, and suspend work runs in the
 * inherited scope.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.presenter

import android.content.Intent
import android.graphics.Bitmap

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.selection.Selector
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivitiesDeleteInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorWorkoutImagesInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorView
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyMode
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyModePresenter
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.ArrayList

import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import javax.inject.Inject

import kotlinx.coroutines.launch
import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.runBlocking
import velrato.android.common.extensions.await

import rx.Single
import rx.subscriptions.CompositeSubscription

/**
 * Acts as the modify-mode listener through the overridden move, delete, link, unlink, copy and
 * selection methods, all of which work on selector's selected items. It is also the image picker's
 * activity starter, which forwards to the view so that results come back through onActivityResult.
 */
class WorkoutEditorPresenter @Inject constructor() :
    ScreenPresenter(),
    WorkoutEditorModifyMode.Listener,
    ImagePickerController.ActivityStarter {

    /**
     * Holds the modify mode whose actionMode, checkAll, linkVisible and unlinkVisible fields the
     * selection handlers set. Its finish() ends the mode after a copy, a move or the last
     * deselection.
     */
    @Inject
    lateinit var modifyModePresenter: WorkoutEditorModifyModePresenter

    @Inject
    lateinit var bus: WorkoutEditorBus

    @Inject
    lateinit var deleteInteractor: WorkoutEditorActivitiesDeleteInteractor

    /**
     * Keeps the day state that most methods share: dayListItems (the days followed by a trailing
     * add-day item), daysWithActivitiesMap and days keyed by day id, and the selected day index.
     */
    @Inject
    lateinit var daysInteractor: WorkoutEditorDaysInteractor

    @Inject
    lateinit var linkInteractor: ActivityListItemLinkInteractor

    @Inject
    lateinit var retrieveInteractor: WorkoutEditorRetrieveInteractor

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var selectionLinkableValidator: SelectionLinkableValidator

    @Inject
    lateinit var workoutImagesInteractor: WorkoutEditorWorkoutImagesInteractor

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor

    @Inject
    lateinit var activityMultipleSaveInteractor: ActivityMultipleSaveInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Set only by attachView, so every other method that touches the view needs that call first.
     */
    lateinit var view: WorkoutEditorView
    var isEdited = false
    /**
     * Assigned inside attachView's zip, so it can be read only after both loads succeed. onFinish,
     * reloadWorkout and loadGoalOptions all read it.
     */
    lateinit var elraLor: ElraLor
    /**
     * Holds the selected day's shown items, replaced by showItems, and which of them are selected.
     * moveItem casts these items to a mutable list, and the adapter shares it.
     */
    lateinit var selector: Selector<ListItem>
    lateinit var constructionParameters: WorkoutEditorConstructionParameters
    /**
     * Filled by loadGoalOptions. findMatchingGoal and onGoalDropdownClicked read it, so they need
     * that load to have completed.
     */
    lateinit var goals: ArrayList<Goal>
    @Inject
    lateinit var model: WorkoutEditorModel
    /**
     * Read only by onFinish, which removes empty days before saving while this is false.
     */
    var daysLoaded: Boolean = false
    lateinit var selectedGoal: Goal

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Collects the Rx subscriptions started here. Several handlers copy it into a local of the
     * same name.
     */
    val subscriptions = CompositeSubscription()
    val errorLogException = OnErrorLogException()

    /**
     * Together with daysPerWeek and privacy, holds the current picker value. Each dropdown handler
     * passes its value as the preselected option and replaces it with the user's pick.
     */
    var difficulty = Difficulty.NOVICE
    var daysPerWeek = 1
    var privacy = Privacy.MYSELF

    /**
     * Routes a returned result. Image picker codes go to the picker controller. Request code 31
     * carries an activity browser result, and 30 carries edited activity data. Any other code is
     * ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imagePickerController.isRequestCode(requestCode)) {
            imagePickerController.onActivityResult(
                requestCode,
                resultCode,
                data,
                object : ImagePickerController.Listener {
                    // Shrinks the picked bitmap until it holds at most 10000000 bytes, and a
                    // smaller bitmap is used as is. Each pass scales from the original, not from
                    // the last result. For a 4000x4000 bitmap at 4 bytes per pixel, the passes
                    // give 2048 (16,777,216 bytes), then 1843 (13,586,596 bytes), then 1658
                    // (10,995,856 bytes), then 1492 (8,904,256 bytes), so the bitmap ends at
                    // 1492x1492.
                    override fun onBitmapReady(originalBitmap: Bitmap) {
                        var bitmap = originalBitmap

                        // Every pass scales the original down to 90% of the previous largest side
                        var maxDimension = 2048
                        while (bitmap.byteCount > 10000000) {
                            Logger.d("Resize to $maxDimension")

                            // This is the ratio of the long side to the short side. maxDimension
                            // becomes the long side, and y is the short side.
                            val bigDimension = maxOf(originalBitmap.height, originalBitmap.width).toFloat() / minOf(
                                originalBitmap.height,
                                originalBitmap.width
                            ).toFloat()
                            val x = maxDimension
                            val y = (maxDimension / bigDimension).toInt()
                            // The long side goes to the width only when width exceeds height. A
                            // square image takes the other branch, where both sides are equal
                            // anyway.
                            bitmap = Bitmap.createScaledBitmap(
                                originalBitmap,
                                if (originalBitmap.width > originalBitmap.height) x else y,
                                if (originalBitmap.width > originalBitmap.height) y else x,
                                false
                            )

                            maxDimension = (maxDimension * 0.9f).toInt()
                        }

                        // Only one local image is kept. If an item already holds a local
                        // thumbnail, its bitmap is replaced and the item is selected instead of a
                        // new item being added.
                        val workoutImages = workoutImagesInteractor
                        val imageItems = workoutImages.imageItems
                        val previouslySelectedImage = imageItems.find { it.localThumbnail != null }

                        if (previouslySelectedImage != null) {
                            previouslySelectedImage.localThumbnail = bitmap
                            previouslySelectedImage.isSelected = true
                        } else {
                            // The new item takes nextImageId, which is then advanced so the next
                            // item gets a different id. imageItems must contain the trailing
                            // add-image item for the insert index to be valid.
                            val newImage = WorkoutEditorImageItem(workoutImages.nextImageId, null, bitmap)
                            workoutImages.nextImageId++
                            // The last item stays the "add image" item
                            imageItems.add(imageItems.size - 1, newImage)
                            workoutImages.selectImage(newImage)
                        }

                        view.showImages(workoutImagesInteractor.imageItems)
                    }

                    // A failed pick leaves the images as they were.
                    override fun onError() {
                    }
                }
            )
        } else {
            val subscriptions = subscriptions

            if (requestCode == 31) {
                // A cancelled or data-less result becomes an empty list, which still triggers
                // reloadWorkout below.
                val result: Single<*> = if (data == null || resultCode != android.app.Activity.RESULT_OK) {
                    Single.just(emptyList<Any>())
                } else {
                    // The extra is cast without a null check, so it must be present whenever the
                    // result is OK.
                    val browserResult = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult

                    when (browserResult.resolveType()) {
                        ActivityBrowserResult.Type.SINGLE_ACTIVITY -> {
                            // A SINGLE_ACTIVITY result must carry editableData, and a MULTI_SELECT
                            // result must carry a selection. The !! operators throw otherwise.
                            val editableData = browserResult.editableData!!
                            // A new activity of the definition takes the edited values and is added to
                            // the selected day as one of the workout's own activities.
                            RxJavaExtensionsUtils.applySchedulers(
                                Single.fromCallable {
                                    // runBlocking bridges the suspending factory into the Single's
                                    // callable, so it blocks whichever thread subscribes, as
                                    // chosen by applySchedulers.
                                    runBlocking {
                                        val info = activityFactory.createNewForDayAsync(editableData.definitionInfo.remoteId, Timestamp.Factory.now(), weight = userDetails.getActiveUserWeight())
                                        editableDataSaveInteractor.copyEditableDataOntoActivity(info.activity, editableData)!!
                                    }
                                }.flatMap { saveActivitiesToDay(daysInteractor.getSelectedDayId(), listOf(it)) }
                            )
                        }
                        ActivityBrowserResult.Type.MULTI_SELECT -> {
                            val selection = browserResult.selection!!
                            // One new activity per selected definition, added to the selected day.
                            RxJavaExtensionsUtils.applySchedulers(
                                Single.fromCallable {
                                    runBlocking {
                                        // Each created entry must contain an activity. The
                                        // activity's planDayIndex is then set by
                                        // saveActivitiesToDay.
                                        activityFactory.createNewForDay(userDetails.getActiveUserWeight(), selection.selectedActivities, Timestamp.Factory.now()).map { it.activity!! }
                                    }
                                }.flatMap { saveActivitiesToDay(daysInteractor.getSelectedDayId(), it) }
                            )
                        }
                        else -> Single.just(emptyList<Any>())
                    }
                }
                // Both browser branches and the empty case reach this single reload, which runs on
                // success.
                subscriptions.add(RxJavaExtensionsUtils.subscribeOnSuccess(result) { reloadWorkout() })
            } else if (requestCode == 30) {
                val editableData = if (data != null && resultCode == android.app.Activity.RESULT_OK) {
                    // The safe cast yields null for a missing extra or one of another type, and
                    // then nothing is saved.
                    data.getSerializableExtra("extra_editable_data") as? ActivityEditableData
                } else {
                    null
                }
                if (editableData != null) {
                    RxJavaExtensionsUtils.subscribeAndAdd(subscriptions, editableDataSaveInteractor.saveEditableDataAsCountSingle(editableData)) { reloadWorkout() }
                }
            }
        }
    }

    /**
     * Copies the selected activities, with linked groups expanded, to the day at position day in
     * dayListItems. The view switches to that day before the insert, and modify mode ends only
     * after the insert succeeds. The originals stay on their own day. The position must point at a
     * day, not at the add-day item, or the cast fails.
     */
    fun onCopyActivitiesToDayOptionsDaySelected(day: Int) {
        val selectedActivities = selectedActivities
        val confirmedActivities = daysInteractor.toActivities(selectedActivities)

        val dayListItem = daysInteractor.dayListItems[day] as WorkoutEditorDayListItem

        selectDay(dayListItem)
        view.scrollToDay(day)

        val subscription = saveActivitiesToDay(dayListItem.dayId, confirmedActivities)
        val copySubscription = RxJavaExtensionsUtils.subscribeOnSuccess(subscription) { modifyModePresenter.finish() }

        subscriptions.add(copySubscription)
    }

    // The menu of the selected day offers every day option.
    fun handleDaysMenu() {
        view.showDayOptions(ArrayList(WorkoutEditorDayMenuOption.values().toList()))
    }

    fun onAddActivityClicked() {
        view.hideNoContentView()
        navigator.openActivityBrowser { it }
    }

    /**
     * Handles the day menu. Options other than duplicate and delete do nothing here.
     */
    fun onDayMenuOptionSelected(option: WorkoutEditorDayMenuOption) {
        val subscriptions = subscriptions

        when (option) {
            WorkoutEditorDayMenuOption.DUPLICATE_DAY -> {
                // The activities are read before addDay, because addDay selects the new day. The
                // second getSelectedDayId therefore returns the new day's id, and copies of the
                // old day's activities go there.
                val currentDayId = daysInteractor.getSelectedDayId()
                val activitiesToCopy = daysInteractor.daysWithActivitiesMap[currentDayId] ?: emptyList()

                addDay()

                subscriptions.add(
                    saveActivitiesToDay(daysInteractor.getSelectedDayId(), activitiesToCopy).let { observ ->
                        RxJavaExtensionsUtils.subscribeOnSuccess(observ) { reloadWorkout() }
                    }
                )
            }
            // Each activity of the selected day goes through updateOrDelete. The zip waits for all
            // of them, so reloadWorkout runs once. An empty day goes straight to the reload
            // through Single.just(0).
            WorkoutEditorDayMenuOption.DELETE_DAY -> {
                val currentDayId = daysInteractor.getSelectedDayId()
                val activitiesToDelete = daysInteractor.daysWithActivitiesMap[currentDayId] ?: emptyList()

                val subscription: Single<*> = if (activitiesToDelete.isEmpty()) {
                    Single.just(0)
                } else {
                    val deletions = ArrayList<Single<*>>()
                    for (activity in activitiesToDelete) {
                        deletions.add(ActivityDataMapper.updateOrDelete(activity))
                    }
                    // The combiner's result is just the number of deletions, and the success
                    // handler ignores it.
                    Single.zip(deletions) { deletions.size }
                }

                val deleteSubscription =
                    RxJavaExtensionsUtils.subscribeOnSuccess(RxJavaExtensionsUtils.applySchedulers(subscription)) {
                        reloadWorkout()
                    }

                subscriptions.add(deleteSubscription)
            }
            else -> {
            }
        }
    }

    /**
     * If any day holds activities, the plan is saved and the view closes with a result. Otherwise
     * model.elraLor goes through saveOrDelete and the view closes as deleted.
     */
    fun onFinish() {
        if (daysInteractor.daysWithActivitiesMap.entries.any { it.value.isNotEmpty() }) {
            scope.launch {
                daysInteractor.saveDayOrder()
                if (!daysLoaded) {
                    daysInteractor.removeEmptyDays()
                }

                var workoutName = view.name
                // An empty name falls back to the new_workout string.
                if (workoutName.isEmpty()) {
                    workoutName = resourceRetriever.getString(R.string.new_workout)
                }

                val allDays = daysInteractor.days
                val dayNameList = elraLor.dayNames.toMutableList()

                // Only days that still contain items keep their name
                val nonEmptyDayNames = ArrayList<String>()
                // Names are matched to days by position in the days iteration order. For example,
                // days [2 items, empty, 1 item] with names ["Push", "Pull"] become ["Push", ""],
                // because the third day has no name at index 2.
                allDays.values.forEachIndexed { index, day ->
                    if (day.isNotEmpty()) {
                        nonEmptyDayNames.add(dayNameList.getOrElse(index) { "" })
                    }
                }
                elraLor.dayNames = nonEmptyDayNames
                elraLor.updateModified()

                // Exactly one path runs this lambda: a remote thumbnail, an upload success, an
                // upload failure or no selected image. The name and the final write therefore
                // happen once.
                val updateElraLor = {
                    elraLor.name = workoutName
                    elraLor.updateModified()
                    // The edited plan is stored, then the screen closes with an OK result.
                    subscriptions.add(RxJavaExtensionsUtils.subscribeOnSuccess(
                        ElraLorDataMapper.updateByLocalId(ElraLorMapper.buildContentValues(elraLor), elraLor.localId)
                    ) { view.closeWithResult() })
                }
                val selectedImage = workoutImagesInteractor.imageItems.find { it.isSelected }
                if (selectedImage != null) {
                    // A thumbnail that is already remote is reused without uploading again.
                    if (selectedImage.hasRemoteThumbnail) {
                        elraLor.thumbnail = selectedImage.thumbnail
                        elraLor.updateModified()

                        updateElraLor()
                    } else {
                        view.showSavingDialog()
                        // The selected image must hold a local bitmap here. On an upload error the
                        // plan is still saved with its previous thumbnail.
                        RxJavaExtensionsUtils.applySchedulers(imageUploaderInteractor.uploadImage(selectedImage.localThumbnail!!))
                            .subscribe(
                                { imageUrl ->
                                    elraLor.thumbnail = imageUrl
                                    elraLor.updateModified()
                                    updateElraLor()
                                },
                                { updateElraLor() }
                            )
                    }
                } else {
                    updateElraLor()
                }
            }
        } else {
            val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(
                ElraLorDataMapper.saveOrDelete(model.elraLor)
            ) { view.closeAsDeleted() }
            subscriptions.add(subscription)
        }
    }

    /**
     * Moving to the day that is already selected only ends modify mode. Otherwise copies are
     * inserted into the target day first. The originals are deleted only after that insert
     * succeeds, so a failed insert leaves them in place.
     */
    fun onMoveActivitiesToDayOptionsDaySelected(day: Int) {
        if (day != daysInteractor.selectedDayIndex) {
            val activities = selectedActivities
            val confirmedActivities = daysInteractor.toActivities(activities)

            val dayListItem = daysInteractor.dayListItems[day] as WorkoutEditorDayListItem

            selectDay(dayListItem)
            view.scrollToDay(day)

            val moveSubscription = RxJavaExtensionsUtils.subscribeOnSuccess(
                saveActivitiesToDay(dayListItem.dayId, confirmedActivities).flatMap { model.deleteActivities(activities) }
            ) { modifyModePresenter.finish() }

            subscriptions.add(moveSubscription)
        } else {
            modifyModePresenter.finish()
        }
    }

    /**
     * Must run before any other method. It stores the view, starts a fresh Selector and loads the
     * plan and its days.
     */
    fun attachView(view: WorkoutEditorView) {
        this.view = view
        selector = Selector()
        constructionParameters = this.view.constructionParameters

        scope.launch {
            // The opening message (a string resource, 0 for none) is shown as a snackbar.
            val openingMessage = this@WorkoutEditorPresenter.view.dayIndex
            if (openingMessage != 0) {
                this@WorkoutEditorPresenter.view.showSnackbarMessage(openingMessage)
            }
        }

        // The privacy holder shows only when all three hold: the user is a club member, the club
        // enables plan creation, and the preference flag is true. The flag defaults to false.
        if (userDetails.isClubMember() &&
            clubFeatures.isPlanCreationEnabled() &&
            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getBoolean(
                VelratoAppBase.prefs,
                "feature.enable_club_plan_creation",
                false
            )
        ) {
            this.view.showPrivacyHolder()
        } else {
            this.view.hidePrivacyHolder()
        }

        // Both loads use the plan's local id from the construction parameters.
        val planLocalId = constructionParameters.elraLorLocalId

        // The zip waits for both the plan and the day data before touching the view, so
        // elraLor is set before any later use. Errors are dropped silently.
        val subscription = RxJavaExtensionsUtils.subscribeSilently(
            RxJavaExtensionsUtils.applySchedulers(
                Single.zip(
                    model.retrieveElraLor(planLocalId),
                    retrieveInteractor.loadDayListItems(planLocalId)
                ) { loadedElraLor, dayListItems ->
                    elraLor = loadedElraLor
                    // The plan and its days go into the editor state and the form.
                    WorkoutEditorPresenterActions(this, 0).call(loadedElraLor, dayListItems)
                    // The title, day strip and item list are drawn only after the actions call has
                    // filled the editor state.
                    updateDayTitle()
                    this.view.showDays(daysInteractor.dayListItems)
                    showItems(daysInteractor.getSelectedDayListItems())
                }
            )
        )

        subscriptions.add(subscription)
    }

    /**
     * Reloads both sources but discards the freshly loaded plan. Days are rebuilt from the new day
     * items and the daysWithActivities of the elraLor held since attachView. Errors are dropped
     * silently.
     */
    fun reloadWorkout() {
        val planLocalId = constructionParameters.elraLorLocalId

        val subscription = RxJavaExtensionsUtils.subscribeSilently(
            RxJavaExtensionsUtils.applySchedulers(
                Single.zip(
                    model.retrieveElraLor(planLocalId),
                    retrieveInteractor.loadDayListItems(planLocalId)
                ) { _, dayListItems ->
                    daysInteractor.updateDays(dayListItems, elraLor.daysWithActivities)
                    view.showDays(daysInteractor.dayListItems)
                    showItems(daysInteractor.getSelectedDayListItems())
                }
            )
        )
        subscriptions.add(subscription)
    }

    /**
     * The item must be present in dayListItems, because its index decides which day gets selected.
     */
    fun selectDay(item: WorkoutEditorDayListItem) {
        daysInteractor.selectDayAt(daysInteractor.dayListItems.indexOf(item))
        val dayListItems = daysInteractor.dayListItems

        updateDayTitle()
        view.showDays(dayListItems)
        showItems(daysInteractor.getSelectedDayListItems())
    }

    /**
     * checkAll is set to the opposite of whether every shown item is selected. The action mode is
     * started only when none is active, with this presenter as its listener.
     */
    fun onActivityItemSelected(listItem: WorkoutEditorActivityListItem) {
        selector.select(listItem)
        view.hideEditorLoader()

        if (selector.areAllSelected()) {
            modifyModePresenter.modifyMode.checkAll = false
            modifyModePresenter.modifyMode.invalidate()
        } else {
            modifyModePresenter.modifyMode.checkAll = true
            modifyModePresenter.modifyMode.invalidate()
        }

        updateLinkButtonState()
        updateUnlinkButtonState()
        if (modifyModePresenter.modifyMode.actionMode == null) {
            val mode = modifyModePresenter.modifyMode
            mode.listener = this
            if (mode.actionMode == null) {
                mode.actionMode = mode.activity.startSupportActionMode(mode)
            }
        }
    }

    /**
     * Replacing selector.items makes selection, linking and reordering apply to the shown day
     * only. An empty list hides the keyboard and shows the no-content view instead.
     */
    fun showItems(items: List<ListItem>) {
        selector.items = items

        if (items.isNotEmpty()) {
            view.showActivityList()
            view.hideNoContentView()
            view.showItems(items)
        } else {
            view.showActivityList()
            view.hideKeyboard()
            view.showNoContentView()
        }
    }

    /**
     * The selected day index is zero-based, so index 0 is labelled with 1.
     */
    fun updateDayTitle() {
        val week = daysInteractor.selectedDayIndex + 1
        val weekTitle = resourceRetriever.getString(R.string.workoutdetails_day, week)

        view.setDaysLabel(weekTitle)
    }

    /**
     * The link action is visible only when the validator says the current selection can be linked.
     */
    fun updateLinkButtonState() {
        val linkable = SelectionLinkableValidator.canLinkActivities(ArrayList<Any>(selector.getSelectedItems()))

        modifyModePresenter.modifyMode.linkVisible = linkable
        modifyModePresenter.modifyMode.invalidate()
    }

    /**
     * The unlink action's visibility follows hasNoLinkedActivities for the current selection.
     */
    fun updateUnlinkButtonState() {
        val unlinkable = SelectionLinkableValidator.hasNoLinkedActivities(ArrayList<Any>(selector.getSelectedItems()))

        modifyModePresenter.modifyMode.unlinkVisible = unlinkable
        modifyModePresenter.modifyMode.invalidate()
    }

    override fun move() {
        // Passes the number of day items without the trailing add-day item.
        view.showMoveToDayPicker(daysInteractor.dayListItems.size - 1)
    }

    /**
     * Deletes the selected activities and reloads on success. Errors go to errorLogException.
     */
    override fun delete() {
        val selectedActivities = selectedActivities

        val subscription =
            model.deleteActivities(selectedActivities).subscribe({ reloadWorkout() }, errorLogException)
        subscriptions.add(subscription)
    }

    /**
     * Combines items into one LinkedActivitiesWorkoutEditorListItem that keeps only the
     * WorkoutEditorActivityItem entries. The whole shown list is passed to linkSelectedItems, and
     * the workout reloads on success.
     */
    override fun link() {
        selector.let { selector ->
            val createLinkedItem = { activityItems: List<LinkableActivityListItem> ->
                LinkedActivitiesWorkoutEditorListItem(ArrayList(activityItems.filterIsInstance<WorkoutEditorActivityItem>()))
            }

            val linkedItem = linkInteractor.linkSelectedItems(selector.items, createLinkedItem)

            val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(linkedItem) {
                reloadWorkout()
            }

            subscriptions.add(subscription)
        }
    }

    /**
     * Expands linked items from the whole shown list, then reloads the workout on success.
     */
    override fun unlink() {
        val linkedItem = linkInteractor.expandLinkedItems(selector.items)

        val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(linkedItem) {
            reloadWorkout()
        }

        subscriptions.add(subscription)
    }

    /**
     * When the action mode closes, the selection is cleared and the days are reloaded from
     * storage.
     */
    override fun onModifyModeDestroyed() {
        selector.deselectAll()

        reloadWorkout()
    }

    /**
     * Selects every shown item, then refreshes the link and unlink actions.
     */
    override fun selectAll() {
        val items = selector.items

        items.forEach {
            selector.select(it)
        }

        updateLinkButtonState()
        updateUnlinkButtonState()
        view.hideEditorLoader()
    }

    override fun copy() {
        // Passes the number of day items without the trailing add-day item.
        view.setDaysPerWeek(daysInteractor.dayListItems.size - 1)
    }

    override fun deselectAll() {
        selector.deselectAll()
        updateLinkButtonState()
        updateUnlinkButtonState()
        view.hideEditorLoader()
    }

    /**
     * Appends a day before the add-day item and selects it. For example, [day id 5 no 1, day id 7
     * no 2, add] yields id 8 and number 3, inserted at index 2. At least one day must precede the
     * add-day item, because the last day's id and number are read.
     */
    fun addDay() {
        val copy = daysInteractor
        val days = copy.dayListItems

        // The last item is the "add day" button
        val addDayButtonIndex = days.size - 1
        val newDayId = (days[addDayButtonIndex - 1] as WorkoutEditorDayListItem).dayId + 1
        val dayNumber = (days[addDayButtonIndex - 1] as WorkoutEditorDayListItem).dayNumber + 1

        val newDay = WorkoutEditorDayListItem(newDayId, dayNumber, false)

        // Both maps get an empty list for the new id, so later lookups by that id find an entry.
        copy.daysWithActivitiesMap[newDayId] = ArrayList()
        copy.days[newDayId] = ArrayList()

        days.add(addDayButtonIndex, newDay)
        copy.selectDayAt(addDayButtonIndex)

        updateDayTitle()
        view.showDays(daysInteractor.dayListItems)
        showItems(daysInteractor.getSelectedDayListItems())

        view.hideNoContentView()
    }

    /**
     * Each input must be an Activity. Its planDayIndex is set on the passed object before it is
     * copied into this workout. The copies are ordered after the day's existing activities: with 3
     * already there, copying 2 gives the copies orders 4 and 5. Only the copies are written by
     * insertActivities.
     */
    fun saveActivitiesToDay(dayId: Int, activities: List<*>): rx.Single<*> {
        val copiedActivities = activities.map { item ->
            val activity = item as Activity
            activity.planDayIndex = dayId
            // The copy belongs to the workout being edited.
            activityFactory.createPlanCopy(activity, constructionParameters.elraLorLocalId)
        }

        // The copies are appended after the activities already on that day
        (daysInteractor.daysWithActivitiesMap[dayId] ?: emptyList()).toMutableList().also { originalActivities ->
            originalActivities.addAll(copiedActivities)
            originalActivities.forEachIndexed { index, activity ->
                activity.order = index + 1
                activity.markModified()
            }
        }

        return RxJavaExtensionsUtils.applySchedulers(activityDataMapper.insertActivities(copiedActivities))
    }

    /**
     * A dragged row moves within the selected day's rows, which the adapter shares; the order is
     * stored once the drag ends (updateOrder).
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Removing, then inserting at toPosition moves one row. For example, [A, B, C] moved from
        // 0 to 2 gives [B, C, A].
        val items = selector.items as MutableList<ListItem>
        items.add(toPosition, items.removeAt(fromPosition))
        view.moveActivityItem(fromPosition, toPosition)
    }

    /**
     * Numbers the activities of the selected day in their shown order (1, 2, ...) and stores them.
     */
    fun updateOrder() {
        // Each activity is written by its own update subscription, and each success handler is
        // empty.
        val activities = daysInteractor.toActivities(selector.items)
        activities.forEachIndexed { index, activity ->
            activity.order = index + 1
            activity.markModified()
        }
        activities.forEach { activity ->
            subscriptions.add(RxJavaExtensionsUtils.subscribeOnSuccess(RxJavaExtensionsUtils.applySchedulers(activityDataMapper.updateActivity(activity))) { })
        }
    }

    /**
     * Lets the image picker start its intent through the view.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    /**
     * When the last item is deselected, modify mode ends.
     */
    fun onActivityItemDeselected(listItem: WorkoutEditorActivityListItem) {
        selector.deselect(listItem)
        view.hideEditorLoader()

        updateLinkButtonState()
        updateUnlinkButtonState()

        val selectedItems = selector.getSelectedItems()

        if (selectedItems.isEmpty()) {
            modifyModePresenter.finish()
        }
    }

    /**
     * Flattens the selection into single activities. For example, [A, linked(B, C), other] gives
     * [A, B, C], and items of any other type are dropped.
     */
    val selectedActivities: ArrayList<Any>
        get() {
            val selectedItems = selector.getSelectedItems()
            val activities = selectedItems.flatMapTo(ArrayList<Any>()) { listItem ->
                if (listItem is WorkoutEditorActivityItem) {
                    listOf(listItem)
                } else if (listItem is LinkedActivitiesWorkoutEditorListItem) {
                    listItem.linkedActivities
                } else {
                    emptyList()
                }
            }

            return activities
        }

    /**
     * Loads the goals offered in the goal picker and selects the plan's own goal among them.
     */
    fun loadGoalOptions() {
        // Needs elraLor loaded, because the plan's goal is matched right after the goals arrive.
        scope.launch {
            goals = ArrayList(goalRetrieveInteractor.getGoals().await())
            selectedGoal = findMatchingGoal(elraLor.goal)
            view.setGoal(selectedGoal)
        }
    }

    fun findMatchingGoal(goal: Goal): Goal {
        // Falls back to the last goal when no id matches. An empty goals list makes last() throw.
        return goals.find { it.id == goal.id } ?: goals.last()
    }

    fun onDaysPerWeekDropdownClicked() {
        view.showDaysPerWeekPicker(daysPerWeek) { selectedItem: BottomSheetFilterOptionItem ->
            daysPerWeek = selectedItem.uniqueId.toInt()
            view.showCopyToDayPicker(daysPerWeek)
        }
    }

    fun onGoalDropdownClicked() {
        view.showGoalPicker(goals, selectedGoal) { selectedItem: BottomSheetFilterOptionItem ->
            val goal = goals.first { goal -> goal.id == selectedItem.uniqueId }
            selectedGoal = goal
            view.setGoal(goal)
        }
    }

    fun onLevelDropdownClicked() {
        view.showDifficultyPicker(difficulty) { selectedItem: BottomSheetFilterOptionItem ->
            val selectedDifficulty = Difficulty.values().first { it.id.toLong() == selectedItem.uniqueId }
            difficulty = selectedDifficulty
            view.setDifficulty(selectedDifficulty)
        }
    }

    fun onPrivacyDropdownClicked() {
        view.showPrivacyPicker(privacy) { selectedItem: BottomSheetFilterOptionItem ->
            val selectedPrivacy = Privacy.WORKOUT.first { it.ordinal.toLong() == selectedItem.uniqueId }
            privacy = selectedPrivacy
            view.setPrivacy(selectedPrivacy)
        }
    }
}
