/*
 * Shows one activity's video area and its step-by-step instructions, taken from an
 * ActivityDefinition passed in the launching intent. onCreate builds the toolbar and the list,
 * then feeds the definition to the video view and the instruction adapter. onResume tracks the
 * screen and binds a video listener, and onPause resets the video.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.optimize
import velrato.android.common.extensions.stealElevationFromAppbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.presentation.screen.activity.instructions.presenter.ActivityInstructionsPresenter
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_activity_instructions.*

class ActivityInstructionsActivity : BaseActivity(), ActivityInstructionsPresenter.View {

    // Filled by Injector in onCreate. Reading it before then throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: ActivityInstructionsPresenter

    lateinit var adapter: ActivityInstructionAdapter

    // Read once on first access, then cached. The cast throws if the extra is missing or is not an
    // ActivityDefinition.
    val activityDefinitionLazy = lazy {
        intent.getSerializableExtra("extra_activity_definition") as ActivityDefinition
    }

    companion object {}

    override fun finish() {
        // Calling this after super.finish makes the custom animation replace the default exit
        // transition.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the synthetic toolbar, instructions_list and video
        // references resolve against it.
        setContentView(R.layout.activity_activity_instructions)

        Injector.obtain(this).inject(this)

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.dialog_activity_info_instructions_header)
        toolbar.stealElevationFromAppbar()
        // Must be assigned before setInstructions below, which writes into it.
        adapter = ActivityInstructionAdapter()
        instructions_list.layoutManager = LinearLayoutManager(this)
        instructions_list.adapter = adapter
        instructions_list.optimize()
        // Fails early if the presenter was not injected
        presenter
        val activityDefinition = getActivityDefinition()
        showActivityInfo(ActivityInfo(null, activityDefinition))
        setInstructions(activityDefinition.instructions)
    }

    override fun onPause() {
        super.onPause()
        // Resets the video when the screen leaves the foreground. onResume binds its listener
        // again.
        video.reset()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_INSTRUCTIONS)
        // Become-pro messages from the video view are ignored on this screen.
        video.bindListener(object : IActivityVideoView.Listener {
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {}
        })
    }

    fun getActivityDefinition(): ActivityDefinition {
        return activityDefinitionLazy.value
    }

    fun showActivityInfo(activityInfo: ActivityInfo) {
        video.showActivityInfo(activityInfo)
    }

    fun setInstructions(instructions: List<ActivityInstruction>) {
        adapter.instructions = instructions
        // A full refresh is needed because the adapter counts and binds items from its
        // instructions property, not from a submitted list.
        adapter.notifyDataSetChanged()
    }
}
