/*
 * Supplies the fixed create-workout card shown in the compact list. Binding ignores the list item:
 * it sets a plus icon and the create workout text, draws a dashed, rounded outline behind the
 * card, and makes a card click publish on WorkoutBus.sOnCreateWorkoutClicked. Its holder is
 * injected through the view's component when it is constructed.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class CreateWorkoutDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_action_explore_item, false)

        val parentWidth = parent.measuredWidth
        // This uses the same 72.5% sizing as the compact workout and history cards, so all of them
        // get the same width.
        val width = (parentWidth * 0.725f).toInt()
        view.layoutParams.width = width

        return CompactWorkoutActionViewHolder(view)
    }

    /**
     * The item argument is never read, so every bound holder shows the same content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val compactWorkoutActionViewHolder = holder as CompactWorkoutActionViewHolder

        compactWorkoutActionViewHolder.itemView.findViewById<BrandAwareImageView>(R.id.card_icon)
            .setImageResource(R.drawable.ic_plus_circle)
        compactWorkoutActionViewHolder.itemView.findViewById<BrandAwareTextView>(R.id.card_text)
            .text = compactWorkoutActionViewHolder.itemView.resources.getString(R.string.create_workout)

        // A new drawable is built on each bind: a grey stroke of the given width, broken into
        // dashes of the dash width separated by the dash gap, with rounded corners.
        val gradientDrawable = GradientDrawable().apply {
            setStroke(
                compactWorkoutActionViewHolder.itemView.resources.getDimension(R.dimen.empty_state_stroke_width).toInt(),
                compactWorkoutActionViewHolder.itemView.resources.getColor(R.color.grey_neutral_300),
                compactWorkoutActionViewHolder.itemView.resources.getDimension(R.dimen.empty_state_dash_width),
                compactWorkoutActionViewHolder.itemView.resources.getDimension(R.dimen.empty_state_dash_gap)
            )
            cornerRadius = compactWorkoutActionViewHolder.itemView.resources.getDimension(R.dimen.items_corner_radius)
        }

        compactWorkoutActionViewHolder.itemView.findViewById<View>(R.id.stroke_view)
            .background = gradientDrawable

        compactWorkoutActionViewHolder.itemView.findViewById<CardView>(R.id.card)
            .setOnClickListener {
                // Emits Unit on WorkoutBus.sOnCreateWorkoutClicked. The listener is replaced on
                // every bind, so a recycled card keeps only one.
                WorkoutBus.sOnCreateWorkoutClicked.onNext(Unit)
            }
    }

    class CompactWorkoutActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var workoutBus: WorkoutBus

        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            // Injection runs during construction, so workoutBus is set before onBindViewHolder
            // first receives this holder.
            Injector.viewComponent(view).injectCompactWorkoutActionViewHolder(this)
        }
    }
}
