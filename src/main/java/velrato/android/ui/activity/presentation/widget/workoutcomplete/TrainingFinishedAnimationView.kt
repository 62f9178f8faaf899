/*
 * Plays the end-of-workout animation, in which a stars image and a great-job text grow and fade in
 * after a delay. playResultAnimation picks the stars tint from the injected brand colours, based
 * on whether the training was great. It then resets both views to zero scale and alpha before
 * starting their animations.
 */
package velrato.android.ui.activity.presentation.widget.workoutcomplete

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class TrainingFinishedAnimationView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    companion object {
        const val defaultValue = 0
    }

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Caches child views by id so the many lookups in playResultAnimation run findViewById only
     * once per id.
     */
    val viewCache = LinkedHashMap<Int, View>()

    init {
        View.inflate(getContext(), R.layout.widget_training_finished_animation, this)

        // Fills the lateinit colour and audio fields, so calling playResultAnimation before this
        // would throw UninitializedPropertyAccessException on the colours.
        InjectorActivityUI.viewComponent(this).injectTrainingFinishedAnimationView(this)
    }

    /**
     * Starting values are forced to 0 so every call replays from scratch, even after an earlier
     * run has finished. Both animations wait 1000 ms and then run for 300 ms to scale 1 and alpha
     * 1, overshooting past full size before settling (tension 3 for the stars, 2 for the text).
     */
    fun playResultAnimation(trainingIsGreat: Boolean) {
        // If true, the text turns white and the stars take the accent colour with usePrimaryColor
        // off. If false, the stars take the primary colour and the text colour stays as it was.
        if (trainingIsGreat) {
            (findCachedViewById(R.id.great_job) as TextView).setTextColor(Color.WHITE)

            (findCachedViewById(R.id.stars) as BrandAwareImageView).usePrimaryColor = false
            (findCachedViewById(R.id.stars) as BrandAwareImageView).setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        } else {
            (findCachedViewById(R.id.stars) as BrandAwareImageView).usePrimaryColor = true
            (findCachedViewById(R.id.stars) as BrandAwareImageView).setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        }

        (findCachedViewById(R.id.stars) as BrandAwareImageView).scaleX = 0f
        (findCachedViewById(R.id.stars) as BrandAwareImageView).scaleY = 0f
        (findCachedViewById(R.id.stars) as BrandAwareImageView).alpha = 0f

        (findCachedViewById(R.id.great_job) as TextView).scaleX = 0f
        (findCachedViewById(R.id.great_job) as TextView).scaleY = 0f
        (findCachedViewById(R.id.great_job) as TextView).alpha = 0f

        (findCachedViewById(R.id.stars) as BrandAwareImageView).animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(OvershootInterpolator(3f))
            .setStartDelay(1000).setDuration(300)
            .start()

        (findCachedViewById(R.id.great_job) as TextView).animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(OvershootInterpolator(2f))
            .setStartDelay(1000)
            .setDuration(300)
            .start()
    }

    // Looks up a child view once and caches it by id
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        // A missing id yields null and is not cached.
        val view: View = findViewById(id) ?: return null
        viewCache[id] = view
        return view
    }
}
