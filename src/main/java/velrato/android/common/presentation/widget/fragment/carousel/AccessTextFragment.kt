/*
 * Shows a title and subtitle in one of two layouts, chosen by useBigLayout. The fields are plain
 * properties that must be set before the view is created, as CarouselFragment's adapter does.
 * onViewCreated copies them into the TextViews of whichever layout is used.
 */
package velrato.android.common.presentation.widget.fragment.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class AccessTextFragment : Fragment() {
    /**
     * When true, the text goes to big_title, big_subtitle and front_page_subtitle instead of
     * title_view and text_view.
     */
    var useBigLayout = false
    var title: String = ""
    var subtitle: String = ""
    var frontPageSubtitle: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null, so no view is shown, when there is no container.
        return container?.inflate(
            R.layout.fragment_access_text,
            attachToRoot = false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The big layout also shows the front page subtitle
        if (useBigLayout) {
            requireView().findViewById<TextView>(R.id.big_title).text = title
            requireView().findViewById<TextView>(R.id.big_subtitle).text = subtitle
            requireView().findViewById<TextView>(R.id.front_page_subtitle).text = frontPageSubtitle
        } else {
            requireView().findViewById<TextView>(R.id.title_view).text = title
            requireView().findViewById<TextView>(R.id.text_view).text = subtitle
        }
    }
}
