/*
 * onCreate injects the screen and shows the loader. It then builds a two-page pager whose pages
 * both receive the selected date, marks the presenter initialized and shows the overview.
 * showOverview swaps the loader for the pager and, when the intent asks for it, posts a
 * ViewSetupTask. showLoading and showError are the other display states. The add menu opens the
 * metrics selector through the presenter's navigator.
 */
package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.viewsetup.ViewSetupTask
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.progress.presentation.screen.overview.metrics.view.ProgressMetricsFragment
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.screen.progress.overview.presenter.ProgressOverviewPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Progress overview: the body metrics on the first page and the body composition on the second;
 * "extra_show_body_composition_on_start" opens on the second page.
 */
class ProgressOverviewActivity : FitnessBaseActivity(), ProgressOverviewPresenter.View {

    @Inject
    lateinit var presenter: ProgressOverviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_overview)
        // Injection follows setContentView, and presenter is first used on the next lines.
        Injector.activityComponent(this).inject(this)

        presenter.view = this
        // Goes through presenter.view, which is this activity, so the loader shows while the pager
        // is set up.
        presenter.view.showLoading()
        // Both pages get the selected date passed to this screen.
        val pageArguments = Bundle().apply {
            // Without a date in the intent, the key is stored with a null value for both pages.
            putSerializable("extra_selected_date", intent.getSerializableExtra("extra_selected_date"))
        }
        // The adapter constructor that takes only the fragment manager is deprecated; the warning
        // is suppressed.
        @Suppress("DEPRECATION")
        findViewById<ViewPager>(R.id.pager).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment =
                (if (position == 0) ProgressMetricsFragment() else BodyCompositionFragment()).apply {
                    arguments = pageArguments
                }

            // Titles follow the same order as getItem: 0 is progress, 1 is body composition.
            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.progress else R.string.body_composition)
        }
        // Set only after the pager adapter is in place.
        presenter.isInitialized = true
        presenter.view.showOverview()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    /** "Add" opens the chooser of the metrics shown here; the metrics page reloads them when it resumes. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item other than add goes to the base handling.
        if (item.itemId != R.id.add) {
            return super.onOptionsItemSelected(item)
        }
        presenter.navigator.startActivityWithTransition(Intent(this, ProgressMetricsSelectorActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
        // Returning true marks the menu event as consumed.
        return true
    }

    override fun showOverview() {
        findViewById<View>(R.id.loader).hide()
        findViewById<View>(R.id.pager).show()
        // Defaults to false, so without the extra the first page stays selected.
        if (intent.getBooleanExtra("extra_show_body_composition_on_start", false)) {
            // Posted, so the pager has its pages before the second one is selected.
            findViewById<View>(R.id.pager).post(ViewSetupTask(this, 4))
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.pager).hide()
        findViewById<View>(R.id.loader).show()
    }

    override fun showError() {
        findViewById<View>(R.id.loader).hide()
        // Hides the loader but leaves the pager's visibility as it was.
        Toast.makeText(this, R.string.error_action_requires_network, Toast.LENGTH_LONG).show()
    }
}
