package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.RxJavaExtensionsUtils.applySchedulers
import velrato.android.common.extensions.RxJavaExtensionsUtils.zipAll
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.CompactWorkoutCreateItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import rx.functions.Func1

/**
 * A rxjava func1 that builds the workout collections of the workout browser.
 * @param mode determines what the input is mapped to.
 * 0 = the given collection requests, preceded by the "created by me" collection request, zipped together
 * 1 = the "created by me" collection view model
 * any other value = one collection request per row of goals
 */
class WorkoutCollectionMapper(private val interactor: WorkoutCollectionRetrieveInteractor, private val mode: Int) : Func1<Any, Any> {
    /**
     * The input type depends on mode; a cast failure throws ClassCastException, so each mode must
     * only be fed the list it expects.
     */
    override fun call(o: Any): Any {
        return when (mode) {
            0 -> {
                val collections = @Suppress("UNCHECKED_CAST")
                o as List<Single<Any>>
                val workoutPreviewModels = ArrayList<Single<Any>>()

                // The "created by me" request goes first so its view model is always element 0 of
                // the zipped result, matching its position 0.
                workoutPreviewModels.add(applySchedulers(interactor.workoutPreviewRetrieveInteractor.elraLorRepository.queryPlans(WorkoutFilter(showOnlyCreatedByMe = true), null)
                        .map(WorkoutPreviewMapper(interactor.workoutPreviewRetrieveInteractor, 1)))
                        .map(WorkoutCollectionMapper(interactor, 1)))
                workoutPreviewModels.addAll(collections)
                // The zip emits only once every request has emitted, so one failing request fails
                // the whole overview.
                zipAll(workoutPreviewModels)
            }
            1 -> {
                val items = @Suppress("UNCHECKED_CAST")
                o as List<ListItem>
                val viewModelItems = ArrayList(items)

                // Taken before the create item is added, so a list holding only that item still
                // reports no elements.
                val hasItems = !viewModelItems.isEmpty()

                if (interactor.clubFeatures.isPlanCreationEnabled()) {
                    // Inserted at index 0 so the create item leads the row.
                    viewModelItems.add(0, CompactWorkoutCreateItem())
                }

                WorkoutCollectionViewModel(
                        title = interactor.resourceRetriever.getString(R.string.created_by_me),
                        workoutItems = viewModelItems,
                        isCreatedByMe = true,
                        goals = emptyList(),
                        viewPosition = 0,
                        showShowAllButton = hasItems
                )
            }
            else -> {
                val goals = @Suppress("UNCHECKED_CAST")
                o as List<Goal>

                // A goal list with no scientifically backed goals yields no true key, hence the
                // null-safe lookups below.
                val goalsMap: Map<Boolean, List<Goal>> = goals.groupBy { goal -> goal.enabled }

                val planFilters: MutableList<List<Goal>> = mutableListOf()
                // Scientifically backed goals each have their own row
                goalsMap[true]?.forEach { goal -> planFilters.add(listOf(goal)) }
                // All other goals are in one row
                goalsMap[false]?.let { planFilters.add(it) }

                // Positions start at 1 because 0 is taken by the "created by me" collection; with
                // two backed goals and some others, the rows get 1, 2 and 3. Empty goals give an
                // empty list.
                return planFilters.mapIndexed { index, filter ->
                    return@mapIndexed applySchedulers(interactor.workoutPreviewRetrieveInteractor.elraLorRepository.queryPlans(WorkoutFilter(goals = filter), null)
                            .map(WorkoutPreviewMapper(interactor.workoutPreviewRetrieveInteractor, 2)))
                            .map(GoalWorkoutCollectionMapper(interactor, filter, index + 1))
                }
            }
        }
    }
}
