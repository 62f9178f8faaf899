/*
 * A title-less, centred dialog with a progress bar and a message. The message comes from either a
 * string resource or plain text, and can be tinted with an optional progress colour applied at
 * show time.
 */
package velrato.android.common.presentation.widget.dialog.loading

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

open class LoadingDialog : Dialog {

    lateinit var message: String

    /**
     * Leaving this at 0 keeps the progress bar's default colour; any other value is applied as a
     * colour filter in show.
     */
    var progressColor = 0

    constructor(context: Context, messageResId: Int) : super(context) {
        this.message = context.getString(messageResId)
    }

    constructor(context: Context, message: String) : super(context) {
        this.message = message
    }

    /** Shows the dialog; it belongs to its activity, so the fragment manager and tag are not used. */
    fun show(fragmentManager: androidx.fragment.app.FragmentManager, tag: String?) = show()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * The views are looked up only after super.show(), because the dialog's onCreate, which sets
     * the layout, runs during the first show. The colour and message are applied again on every
     * show, so changes made before a later show take effect.
     */
    override fun show() {
        super.show()

        if (progressColor != 0) {
            val progressBar = findViewById<ProgressBar>(R.id.progress_bar)!!
            progressBar.indeterminateDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        }

        findViewById<TextView>(R.id.message)!!.text = message
    }
}
