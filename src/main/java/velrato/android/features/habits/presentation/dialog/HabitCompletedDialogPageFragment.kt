/*
 * Renders one page of the habit completed dialog. It reads a HabitCompletedDialogModel from its
 * arguments under MODEL_KEY, as set by HabitCompletedDialogPagerAdapter.getItem. It then fills the
 * title, description and icon views from the model's resource ids.
 */
package velrato.android.features.habits.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HabitCompletedDialogPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_habit_pager, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, or with nothing stored under the key, the layout keeps its default
        // texts and image. A value of another type fails the cast.
        arguments?.getSerializable(MODEL_KEY)?.let { model ->
            (model as HabitCompletedDialogModel).let {
                requireView().findViewById<TextView>(R.id.pager_title)?.setText(it.titleId)
                requireView().findViewById<TextView>(R.id.pager_description)?.setText(it.descriptionId)
                requireView().findViewById<ImageView>(R.id.confirmation_icon)?.setImageResource(it.iconResId)
            }
        }
    }

    companion object {
        private const val MODEL_KEY = "habit_dialog_page"
    }
}
