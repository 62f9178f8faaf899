/*
 * Base fragment that inflates one shared layout holding a scroll view, a content container and a
 * title and subtitle, and lets subclasses put their own view into the container. It records
 * whether it sits between onResume and onPause in a flag others can read. Subclasses must supply
 * presenter setup, an analytics screen and view binding.
 */
package velrato.android.common.presentation.screen.breadcrumbfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.setupScrolling
import velrato.android.common.extensions.show
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_bread_crumb.*

abstract class BreadCrumbFragment : Fragment() {

    // Set by the host; this class only stores it and never calls it.
    var listener: Listener? = null

    var resumed: Boolean = false
        // Only this class changes the flag, in onResume and onPause.
        private set

    interface Listener {
        fun onBackClicked()
        fun onHomeClicked()
    }

    // Final, so every subclass gets the same layout and adds its content through setContentView;
    // passing false leaves attaching to the fragment manager.
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bread_crumb, container, false)
    }

    abstract fun initPresenter()

    abstract fun getAnalyticsScreen(): AnalyticsScreen

    abstract fun bindViews()

    // Final, so the flag is always cleared; onResume stays open, and an override that skips super
    // leaves the flag false.
    final override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view lookups work only after onCreateView has returned, which also holds
        // for setContentView, setTitle and setSubtitle.
        scroll_view.setupScrolling()
    }

    open fun onContentReady() {
        // Subclasses to override.
    }

    fun setContentView(view: View) {
        // Clearing first makes repeated calls replace the content rather than stack views.
        content.removeAllViews()
        content.addView(view)
    }

    open fun showSubtitle(): Boolean = true

    fun setTitle(@StringRes titleId: Int) {
        page_title.text = resources.getString(titleId)
        page_title.show()
    }

    fun setSubtitle(@StringRes subtitleId: Int) {
        page_subtitle.text = resources.getString(subtitleId)
        page_subtitle.show()
    }

}
