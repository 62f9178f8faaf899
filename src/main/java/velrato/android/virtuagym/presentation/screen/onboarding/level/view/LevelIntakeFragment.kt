/*
 * Lets the user pick an intake difficulty on a step slider and shows that level's title and
 * description beneath a pointer that moves with the slider. When the view is created it injects
 * dependencies, inflates its content, and starts the slider at the user's intake difficulty, or
 * BEGINNER if none is set. Only then does it attach LevelSliderListener, which calls showLevel on
 * each drag. The slider value serves as the index into Difficulty.values(), both for display and
 * when initPresenter reads the choice back.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.level.view

import android.os.Bundle
import android.view.View
import android.view.View.inflate
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class LevelIntakeFragment : BreadCrumbFragment() {

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    override fun getAnalyticsScreen(): AnalyticsScreen =
        AnalyticsScreen.INTAKE_LEVEL

    override fun bindViews() {
    }

    /**
     * Reads the chosen level from the slider and passes its id with the intake_selected_level
     * string to prefs.putInt. It then invokes the breadcrumb listener's back action, if a listener
     * is set.
     */
    override fun initPresenter() {
        val selected = getCurrent()
        VelratoAppBase.prefs.putInt(selected.id, "intake_selected_level")
        listener?.onBackClicked()
    }

    fun showLevel(index: Int) {
        val level = Difficulty.values()[index]

        // The two Space weights always sum to 4, which puts the pointer in one of five slots. For
        // index 1, pointer_space_right gets weight 3 and pointer_space_left gets weight 1.
        val leftSpace = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (5 - (index + 1)).toFloat())
        requireView().findViewById<Space>(R.id.pointer_space_right).layoutParams = leftSpace

        val rightSpace = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, ((index + 1) - 1).toFloat())
        requireView().findViewById<Space>(R.id.pointer_space_left).layoutParams = rightSpace

        requireView().findViewById<BrandAwareTextView>(R.id.level_title).setText(level.titleResId)
        requireView().findViewById<TextView>(R.id.level_description).setText(level.descriptionResId)
    }

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_LEVEL)
    }

    private fun getCurrent(): Difficulty {
        // The float value is truncated to an Int. A value outside the Difficulty range throws an
        // index exception.
        return Difficulty.values()[requireView().findViewById<StepSlider>(R.id.level_slider).value.toInt()]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must come first because userDetails is read a few lines below.
        initDependencyInjector()

        setTitle(R.string.intake_level_title)
        val contentView = inflate(context, R.layout.fragment_intake_level, null)
        setContentView(contentView)
        val selected = userDetails.intakeDifficulty ?: Difficulty.BEGINNER
        // The difficulty id is both the slider value and the index showLevel uses into
        // Difficulty.values(). The listener is attached after this initial value is set.
        requireView().findViewById<StepSlider>(R.id.level_slider).value = selected.id.toFloat()
        showLevel(selected.id)
        requireView().findViewById<StepSlider>(R.id.level_slider).addOnChangeListener(LevelSliderListener(this))
    }

    private fun initDependencyInjector() {
        Injector.fragmentComponent(this).inject(this)
    }

    companion object {
        const val LEVEL_INDEX_MIN = 0
    }
}
