/*
 * Shows one achievement as a square badge: an image loaded from the static host once it is
 * achieved, or otherwise a circular progress chart with its count written beside a percent sign.
 * The layout is inflated and the dependencies are injected in init, so bindAchievement can run
 * right after construction. Every child lookup goes through a per-instance cache keyed by view id.
 */
package velrato.android.features.achievements.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar.Companion.setProgress
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The only constructor takes a non-null AttributeSet, which fits creation by layout inflation, as
 * AchievementDialog does when it finds this badge by R.id.badge.
 */
class AchievementBadge(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Filled by injectBadge in init; reading any of these before that would throw
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var platformUrl: PlatformUrl

    /**
     * Set by bindAchievement; reading it before the first bind throws.
     */
    lateinit var achievement: Achievement

    init {
        // Inflating with this view as the root attaches the badge layout's children directly, so
        // findViewById on the badge finds the thumb, the charts and the percentage texts.
        inflate(context, R.layout.widget_achievement_badge, this)
        (CommonInjector.factory
            .createForView(AchievementsViewComponent::class, this) as AchievementsViewComponent)
            .injectBadge(this)
    }

    /**
     * Both branches set the visibility of every child, so rebinding one badge from achieved to not
     * achieved, or back, leaves no view from the earlier state showing.
     */
    fun bindAchievement(achievement: Achievement) {
        this.achievement = achievement
        if (this.achievement.achieved) {
            findViewCached<ImageView>(R.id.thumb).visibility = View.VISIBLE
            findViewCached<CircularProgressBar>(R.id.chart_background).visibility = View.INVISIBLE
            findViewCached<CircularProgressBar>(R.id.chart_progress).visibility = View.INVISIBLE
            findViewCached<BrandAwareTextView>(R.id.percentage).visibility = View.INVISIBLE
            findViewCached<BrandAwareTextView>(R.id.percentage_sign).visibility = View.INVISIBLE

            // The URL is staticLiveHostname followed by /images/achievements/ and the definition's
            // thumb name.
            imageLoader
                .load("${platformUrl.staticLiveHostname}/images/achievements/${if (this.achievement.achieved) this.achievement.definition.thumb else "not_achieved.png"}")
                .into(findViewCached<ImageView>(R.id.thumb))
        } else {
            // The same count drives the chart and the label: a count of 40 sets the progress to
            // 40f and the text to "40".
            val progress = achievement.count
            findViewCached<CircularProgressBar>(R.id.chart_background).show()
            findViewCached<CircularProgressBar>(R.id.chart_progress).show()
            findViewCached<BrandAwareTextView>(R.id.percentage).show()
            findViewCached<BrandAwareTextView>(R.id.percentage_sign).show()

            // INVISIBLE rather than GONE keeps the thumb's space in the layout while the chart is
            // shown.
            findViewCached<ImageView>(R.id.thumb).visibility = View.INVISIBLE

            findViewCached<CircularProgressBar>(R.id.chart_progress).setProgress(progress.toFloat())

            // The progress arc is tinted with the injected primary colour on every bind.
            findViewCached<CircularProgressBar>(R.id.chart_progress).setColor(primaryColor.color)
            findViewCached<BrandAwareTextView>(R.id.percentage).text = progress.toString()
        }
    }

    /**
     * This initialiser runs after the init block, so findViewCached must not be called from init.
     * Only views that were found are stored, so an id with no view is looked up again on each
     * call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a child view by id once and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache.put(id, view)
            }
        }
        return view as T
    }

    // This is a square view
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec measures the height under the width's
        // constraints, so the side of the square follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
