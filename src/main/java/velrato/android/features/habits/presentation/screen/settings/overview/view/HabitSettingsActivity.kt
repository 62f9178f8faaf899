/*
 * Shows the habit settings list and passes the user's actions to the injected presenter. onCreate
 * injects dependencies, sets up the toolbar and list, and builds an adapter whose row taps open
 * the habit detail and whose switch changes go to presenter.setHabitEnabled. The presenter view is
 * assigned at the end of onCreate. Each onResume asks the presenter to load habits, and the
 * presenter answers through showHabits. onPause clears the presenter's subscriptions, and the next
 * resume loads again.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.makeGhostable
import velrato.android.common.extensions.removeGhost
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsItem
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_habits_settings.*

class HabitSettingsActivity : BaseActivity(), HabitSettingsPresenter.View {

    // Filled by injectHabitSettingsActivity in onCreate; as a lateinit, reading it before then
    // throws.
    @Inject
    lateinit var presenter: HabitSettingsPresenter

    lateinit var adapter: HabitSettingsAdapter

    override fun getHabitName(habit: Habit): String = resources.getString(habit.type.nameResId)

    // Swaps in the whole list and rebinds every row, switches included, because no diffing is
    // done.
    override fun showHabits(items: List<HabitSettingsItem>) {
        adapter.apply {
            this.items = items
            notifyDataSetChanged()
        }
    }

    // Runs after super.finish so the closing screen slides out to the right.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_habits_settings)
        val activityComponent = CommonInjector.get<HabitActivityComponent>(this)
        // Injection must come before anything that uses the presenter, including the adapter
        // listener built below.
        activityComponent.injectHabitSettingsActivity(this)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.manage_my_plan)
        toolbar.applyStatusBarInsets()
        list.makeGhostable(ghost = toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        list.layoutManager = LinearLayoutManager(this)
        // The dimension is truncated to whole pixels, so 16.5 becomes 16.
        val margin = resources.getDimension(R.dimen.keyline1).toInt()
        list.addItemDecoration(VerticalSpaceItemDecoration(margin, false))
        adapter = HabitSettingsAdapter(listener = object : HabitSettingsAdapter.Listener {
            override fun onItemClicked(item: HabitSettingsItem) {
                presenter.navigator.openHabitDetail(item.habit)
            }

            override fun onItemChecked(item: HabitSettingsItem, checked: Boolean) {
                presenter.setHabitEnabled(item, checked)
            }
        })
        list.adapter = adapter
        list.removeGhost()
        // Assigned last, once the adapter exists, so a showHabits call from the presenter finds it
        // ready.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        // Pending loads are dropped while the screen is hidden; onResume reloads the list.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadHabits()
    }

    companion object
}
