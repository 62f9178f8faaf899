/*
 * Lets the user pick one goal from a two-column grid during onboarding and stores the chosen
 * goal's id in app preferences. The presenter loads the items and hands them to showGoalItems.
 * Taps change the items' first flags in place and push the presenter's list again. initPresenter
 * saves the flagged item and ends through showEmptyState, which goes back via the listener.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter.GoalIntakePresenter
import velrato.android.virtuagym.presentation.screen.onboarding.goal.view.GoalIntakeAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GoalIntakeFragment : BreadCrumbFragment(), GoalIntakePresenter.View {
    @Inject lateinit var presenter: GoalIntakePresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var adapter: GoalIntakeAdapter

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_GOAL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.fragmentComponent(this).inject(this)

        setTitle(R.string.intake_goal_title)
        setContentView(View.inflate(context, R.layout.fragment_intake_goal, null))

        val layoutManager = GridLayoutManager(context, 2)
        view.findViewById<RecyclerView>(R.id.grid).layoutManager = layoutManager

        // Clearing every flag before setting the tapped one leaves exactly one item with first
        // true; this relies on presenter.view being set, since !! throws otherwise.
        adapter = GoalIntakeAdapter(object : GoalIntakeAdapter.Listener {
            override fun onItemSelected(item: GoalIntakeItem) {
                // Unselect all, select picked one
                presenter.items.forEach { it.first = false }
                item.first = true

                presenter.view!!.showGoalItems(presenter.items)
            }
        })
        view.findViewById<RecyclerView>(R.id.grid).adapter = adapter

        presenter.loadGoalItems(this)
    }

    override fun initPresenter() {
        // presenter is injected only in onViewCreated, so this guard skips saving and leaving when
        // no view was created.
        if (::presenter.isInitialized) {
            // Find the selected goal and save it to prefs
            presenter.items.firstOrNull { it.first }?.let { selectedItem ->
                VelratoAppBase.getPrefs().putLong(selectedItem.goal.id, "intake_selected_goal")
            }

            presenter.view!!.showEmptyState()
        }
    }

    override fun bindViews() {}

    override fun onResume() {
        super.onResume()

        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_GOAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showGoalItems(goalItems: List<GoalIntakeItem>) {
        // After a tap, the same list, changed in place, is submitted again; notifyDataSetChanged
        // rebinds every row so the new flags are drawn.
        adapter.submitList(goalItems)
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        listener?.onBackClicked()
    }

    companion object
}
