/*
 * Card that lists club workouts in the compact adapter inherited from WorkoutCollectionView, with
 * a show-all action that hands off to the presenter. updateContent sets the title and asks the
 * presenter to load workouts, and the results arrive through showItems. The presenter's view field
 * is assigned only in onContentShown, not in updateContent. hideCard and showCard toggle the whole
 * view.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.view.WorkoutCollectionView
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class WorkoutsLibraryCard @JvmOverloads constructor(context: Context, attrs: AttributeSet) : WorkoutCollectionView(context, attrs), WorkoutsLibraryCardPresenter.View {

    @Inject lateinit var presenter: WorkoutsLibraryCardPresenter

    override fun initViews() {
        Injector.viewComponent(this)
                .inject(this)
    }

    override fun hideCard() {
        hide()
    }

    override fun showCard() {
        show()
    }

    override fun updateContent() {
        val title = resources.getString(R.string.workout_library)
        setTitle(title)

        presenter.loadWorkouts()
    }

    override fun showItems(items: List<ListItem>) {
        // A mutable copy is passed and the full list is redrawn, replacing any earlier items.
        adapterCompact.setItems(items.toMutableList())
        adapterCompact.notifyDataSetChanged()
    }

    override fun onContentShown() {
        super.onContentShown()

        val clickListener = {
            presenter.openAllActivities()
        }

        val topActionLabel = resources.getString(R.string.show_all)
        // Set again each time the content is shown, with the label read from resources at that
        // moment.
        setTopAction(topActionLabel) { clickListener() }

        presenter.apply {
            view = this@WorkoutsLibraryCard
        }
    }

    companion object {
        val DEFAULT_TYPE: Int = 0
    }
}
