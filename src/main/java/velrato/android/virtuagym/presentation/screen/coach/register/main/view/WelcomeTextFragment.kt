/*
 * Shows a title and subtitle in a plain text layout. Callers must set both before the view is
 * created, because onViewCreated copies them into the TextViews only once.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WelcomeTextFragment : Fragment() {

    var title: String = ""
    var subtitle: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent and no attach means the container's layout params are not
        // applied to the root view.
        return inflater.inflate(R.layout.fragment_welcome_text, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.title_view).text = title
        requireView().findViewById<TextView>(R.id.subtitle_view).text = subtitle
    }

}
