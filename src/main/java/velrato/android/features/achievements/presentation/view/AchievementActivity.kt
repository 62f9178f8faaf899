/*
 * Hosts the achievement grid: it injects its presenter, sets up the toolbar and a three-column
 * grid, and hands any achievement id from the intent to the presenter before the first load. It
 * then relays presenter callbacks into the adapter or a dialog and ties the presenter's
 * subscriptions to pause and resume.
 */
package velrato.android.features.achievements.presentation.view

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.common.extensions.applyContentPadding
import velrato.android.common.extensions.applyNavigationBarPadding
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.module.ActivityModule
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.DaggerAchievementsActivityComponent
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter
import velrato.android.features.achievements.presentation.widget.AchievementDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_achievements.*

class AchievementActivity : BaseActivity(), AchievementPresenter.View {

    // Filled by the component built in onCreate.
    @Inject
    lateinit var presenter: AchievementPresenter

    lateinit var adapter: AchievementAdapter

    override fun showAchievementDialog(achievement: Achievement) {
        AchievementDialog(this, achievement).show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // The whole list is replaced and redrawn, with no diffing.
    override fun showAchievements(items: List<Achievement>) {
        // refresh grid view
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Intent key for a Long instance id whose dialog opens once the list has loaded.
         */
        const val EXTRA_ACHIEVEMENT_ID: String = "extra_achievement_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievements)

        // Must come before any use of presenter, which is not set until this injection runs.
        DaggerAchievementsActivityComponent.builder().applicationComponent(CommonInjector.applicationComponent).activityModule(ActivityModule(this)).build().injectActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        toolbar.applyStatusBarPadding()
        grid.applyContentPadding(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Three columns per row.
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.itemAnimator = DefaultItemAnimator()
        adapter = AchievementAdapter()
        grid.adapter = adapter

        grid.applyNavigationBarPadding()
        // The view must be set before loadData, because the presenter calls back into it.
        presenter.view = this

        setupTitle()
        // Set before the first load so that load can match the id; an intent without the extra
        // gives 0, meaning none.
        presenter.pendingAchievementId = getAchievementId()
        presenter.loadData()
    }

    // Stops click events while paused; onResume subscribes again through onViewResumed.
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    fun getAchievementId(): Long {
        return intent.getLongExtra(EXTRA_ACHIEVEMENT_ID, 0)
    }

    fun setupTitle() {
        // The non-null assertion depends on setSupportActionBar having run earlier in onCreate.
        supportActionBar!!.title = getString(R.string.achievements_title)
    }
}
