/*
 * Base for the branded dialogs: onCreate inflates a frame layout, puts the subclass's content
 * layout into its dialog_content RelativeLayout, runs injection, sets the content view, then calls
 * updateTitleView and setupContent in that order. The title lives in its own property: the
 * setTitle overrides only store it, and updateTitleView applies it, so a title set after onCreate
 * shows only if updateTitleView runs again. show() stretches the window to full width and centers
 * it.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media.R
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

abstract class BrandAwareBaseDialog constructor(context: Context) : Dialog(context) {
    /**
     * The JvmName renames keep this property's accessors from clashing with the
     * setTitle(CharSequence?) override below on the JVM.
     */
    @get:JvmName("getTitleValue")
    @set:JvmName("setTitleValue")
    var title: CharSequence? = null

    /**
     * Filled only at the injection step in onCreate, so it must not be read before onCreate.
     */
    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    lateinit var dialogContentView: View

    abstract fun setupContent()

    final override fun setTitle(titleId: Int) {
        this.title = context.getText(titleId)
    }

    final override fun setTitle(title: CharSequence?) {
        this.title = title
    }

    /**
     * Empty title: the title view is hidden, and on M and above the content also gets 24 dp
     * margins on all sides. Non-empty title: below M the view is hidden and only the window title
     * shows it; on M and above the text goes into the view.
     */
    open fun updateTitleView() {
        val titleView = findViewById<TextView>(R.id.title)
        if (title.isNullOrEmpty()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.GONE
                val contentView = findViewById<RelativeLayout>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.dialog_content)
                val marginLayoutParams = contentView.layoutParams as LinearLayout.LayoutParams
                val margin = dimensionConverter.convertDpToPx(24)
                marginLayoutParams.setMargins(margin, margin, margin, margin)
                contentView.layoutParams = marginLayoutParams
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                titleView.visibility = View.GONE
            } else {
                titleView.text = title
            }
            // Also passes the title to the Dialog's own setTitle, the window title.
            super.setTitle(title)
        }
    }

    open fun getLayoutResId(): Int = velrato.android.virtuagym.pro.jongpersonaltraining.R.layout.dialog_base

    abstract fun getContentLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated with no parent, and setContentView later supplies the window's layout params
        // for this root.
        val view = layoutInflater.inflate(getLayoutResId(), null, false)

        val layout = view.findViewById<RelativeLayout>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.dialog_content)

        // The container is passed only so the inflater can build layout params; attachToRoot is
        // false because addView below adds the view with explicit MATCH_PARENT by WRAP_CONTENT
        // params.
        dialogContentView = LayoutInflater.from(context).inflate(getContentLayoutResId(), layout, false)

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layout.addView(dialogContentView, layoutParams)

        // requestWindowFeature must run before setContentView or Android throws. The title must be
        // set before onCreate for this check to see it.
        if ((title.isNullOrEmpty()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Injection runs before updateTitleView and setupContent because both read accentColor or
        // dimensionConverter.
        CommonInjector.getViewComponent(view).injectBrandAwareBaseDialog(this)
        super.setContentView(view)

        super.onCreate(savedInstanceState)

        updateTitleView()
        setupContent()
    }

    /**
     * Final so no subclass can skip the full-width, centered window layout applied after
     * super.show().
     */
    final override fun show() {
        super.show()

        val window = window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }
}
