/*
 * A single-choice dialog listing every NeoHealthOnyxActivityLevel by its string resource, in enum
 * order. It is its own RadioGroupDialog listener and turns the tapped row back into a level for
 * levelPickedListener. Set selectedLevel before the content is set up if that row should start
 * checked.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.content.Context

import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class NeoHealthOnyxActivityLevelDialog(
    context: Context,
    val levelPickedListener: OnActivityLevelPickedListener
) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    /**
     * Shares its order with options, so a row position indexes straight into this list.
     */
    val levels: List<NeoHealthOnyxActivityLevel>
    var selectedLevel: NeoHealthOnyxActivityLevel? = null

    interface OnActivityLevelPickedListener {
        fun onActivityLevelPicked(activityLevel: NeoHealthOnyxActivityLevel)
    }

    init {
        levels = NeoHealthOnyxActivityLevel.values().toList()
        val options: ArrayList<String> = ArrayList()
        for (level in levels) {
            options.add(this.context.getString(level.activityLevelResId))
        }
        this.options = options
        setTitle(R.string.device_setting_activity_level)
        // Sends row taps to onItemSelected below.
        listener = this
    }

    override fun setupContent() {
        super.setupContent()
        if (selectedLevel != null) {
            // Matches by id, not by reference. If several levels had the same id, each matching
            // row would be checked.
            for ((i, value) in levels.withIndex()) {
                if (value.id == selectedLevel!!.id) {
                    checkItem(i)
                }
            }
        }
    }

    override fun onItemSelected(position: Int) {
        // The position is taken to be within levels, which holds because the rows come from that
        // list.
        val selectedActivityLevel = levels[position]
        levelPickedListener.onActivityLevelPicked(selectedActivityLevel)
    }
}
