/*
 * Base fragment that draws a dialog-like card over its container, with a title, up to three
 * buttons, a slot for custom content and a tappable backdrop, and animates the card in and out.
 * onViewCreated first calls the subclass's inject, then makes a tap on the backdrop call hide.
 * setListener must run before any button is clicked or a hide finishes, since every button click
 * and the end of hide call the lateinit listener. The setters, show and hide all go through
 * requireView, so they only work while the fragment's view exists.
 */
package velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

abstract class CustomDialogFragment : Fragment() {

    /**
     * Reading this before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: Listener

    /**
     * Looked up again on every access, so it is only usable while the view exists.
     */
    val dialogView: ConstraintLayout
        get() = requireView().findViewById(R.id.custom_dialog)

    interface Listener {
        fun dialogClosed()
        fun onPositiveClicked()
        fun onNegativeClicked()
        fun onNeutralClicked()
    }

    fun getListener(): Listener = listener

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when there is no container; the fragment then has no view, and every
        // requireView call below throws.
        return container?.inflate(R.layout.fragment_dialog_base, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs inject before the backdrop is wired, so dependencies are in place before any tap
        // can reach hide.
        inject()
        initOutsideField()
    }

    fun setContentView(contentView: View) {
        this.dialogView.addView(contentView)

        // After addView the child has ConstraintLayout params, because the parent creates or
        // converts them, so this cast holds.
        val layoutParams = contentView.layoutParams as ConstraintLayout.LayoutParams

        // Places the content vertically between the title and the neutral button.
        layoutParams.topToBottom =
            requireView()
                .findViewById<TextView>(androidx.media.R.id.title)
                .id
        layoutParams.bottomToTop =
            requireView()
                .findViewById<BrandAwareFlatButton>(R.id.neutral_button)
                .id

        // Setting the params again makes the new constraints take effect on the next layout.
        contentView.layoutParams = layoutParams
    }

    fun show() {
        // The backdrop fades in over half the card's time, 200 ms against 400 ms.
        requireView().findViewById<RelativeLayout>(R.id.outside_touch_field).fadeIn(SHOW_ANIMATION_DURATION_MILLIS / 2)

        // Scales the card from nothing to full size around its centre.
        val showAnimation: Animation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        // A tension of 1.2 lets the card grow slightly past full size before it settles.
        showAnimation.interpolator = OvershootInterpolator(1.2f)

        showAnimation.duration = SHOW_ANIMATION_DURATION_MILLIS
        // fillAfter keeps the final scale once the animation ends.
        showAnimation.fillAfter = true

        dialogView.animation = showAnimation
        showAnimation.start()
    }

    fun hide() {
        // Stops any running show animation so the shrink starts at once.
        dialogView.clearAnimation()
        requireView().findViewById<RelativeLayout>(R.id.outside_touch_field).fadeOut(HIDE_ANIMATION_DURATION_MILLIS)
        // Shrinks the card to 75% around its centre over 150 ms while the backdrop fades out.
        val hideAnimation: Animation = ScaleAnimation(
            1f,
            .75f,
            1f,
            .75f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )

        hideAnimation.duration = HIDE_ANIMATION_DURATION_MILLIS
        hideAnimation.fillAfter = true

        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // Once the shrink ends, clears the animation, removes the backdrop and tells the
            // listener the dialog closed.
            override fun onAnimationEnd(animation: Animation?) {
                dialogView.clearAnimation()
                requireView().findViewById<RelativeLayout>(R.id.outside_touch_field).gone()
                listener.dialogClosed()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        dialogView.animation = hideAnimation

        hideAnimation.start()
    }

    fun setTitle(@StringRes textId: Int) {
        requireView().findViewById<TextView>(androidx.media.R.id.title).setText(textId)
    }

    fun setTitle(titleText: String) {
        requireView().findViewById<TextView>(androidx.media.R.id.title).text = titleText
    }

    /**
     * Each button stays hidden until its setter is called; a click calls the listener callback
     * first and extraAction after it.
     */
    fun setPositiveButton(buttonText: String, extraAction: () -> Unit) {
        requireView().findViewById<BrandAwareFlatButton>(R.id.positive_button).visible()
        requireView()
            .findViewById<BrandAwareFlatButton>(R.id.positive_button)
            .text = buttonText
        requireView().findViewById<BrandAwareFlatButton>(R.id.positive_button).setOnClickListener {
            listener.onPositiveClicked()
            extraAction()
        }
    }

    fun setNegativeButton(buttonText: String, extraAction: () -> Unit) {
        requireView().findViewById<BrandAwareFlatButton>(R.id.negative_button).visible()
        requireView()
            .findViewById<BrandAwareFlatButton>(R.id.negative_button)
            .text = buttonText
        requireView().findViewById<BrandAwareFlatButton>(R.id.negative_button).setOnClickListener {
            listener.onNegativeClicked()
            extraAction()
        }
    }

    fun setNeutralButton(buttonText: String, extraAction: () -> Unit) {
        requireView().findViewById<BrandAwareFlatButton>(R.id.neutral_button).visible()
        requireView()
            .findViewById<BrandAwareFlatButton>(R.id.neutral_button)
            .text = buttonText
        requireView().findViewById<BrandAwareFlatButton>(R.id.neutral_button).setOnClickListener {
            listener.onNeutralClicked()
            extraAction()
        }
    }

    /**
     * Replaces the hide-on-tap handler set in initOutsideField, so after this call a backdrop tap
     * hides the card only if action does so.
     */
    fun setOutsideFieldListener(action: () -> Unit) {
        requireView().findViewById<RelativeLayout>(R.id.outside_touch_field).setOnClickListener { action() }
    }

    private fun initOutsideField() {
        requireView().findViewById<RelativeLayout>(R.id.outside_touch_field).setOnClickListener {
            hide()
        }
    }

    /**
     * Each dialog injects itself into its component.
     */
    protected abstract fun inject()

    companion object {
        // Shared by show and hide; 400 ms for the card to appear and 150 ms for it to vanish.
        private const val SHOW_ANIMATION_DURATION_MILLIS = 400L
        private const val HIDE_ANIMATION_DURATION_MILLIS = 150L
    }
}
