/*
 * Shows a full-bleed image carousel with a ViewPager of text pages on top, a row of indicator dots
 * and an optional timer that bounces through the pages. The host fills images, titles and
 * subtitles before the view is created. onViewCreated then builds one hidden ImageView and one dot
 * per image and wires the pager, whose adapter makes one AccessTextFragment per image. Scrolling
 * drives the rest through the shared currentPage: onPageScrolled updates it and hides the other
 * images, and DepthPageTransformer reads it to fade the next image in and slide the dots. The
 * timer lives in subscriptions, which is cleared in onPause and on each page selection.
 */
package velrato.android.common.presentation.widget.fragment.carousel

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.extensions.disallowParentScroll
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerFragmentComponent
import velrato.android.common.injection.module.FragmentModule
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

@StabilityInferred(parameters = 0)
open class CarouselFragment : Fragment() {
    @Inject lateinit var dimensionConverter: DimensionConverter

    /**
     * One entry per image, in the same order as images, so list indexes match pager positions;
     * indicatorViews follows the same order.
     */
    private val imageViews = ArrayList<View>()
    private val indicatorViews = ArrayList<View>()

    /**
     * Adapter that provides one access text fragment per image.
     */
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter

    /**
     * Page index to keep track of the current page
     */
    private var currentPage = 0

    /**
     * Subscriptions of the auto scroll timer
     */
    private val subscriptions = CompositeSubscription()

    var autoScroll = true

    /**
     * Read once in onViewCreated; titles and subtitles are indexed by the same position, so each
     * needs at least as many entries as images.
     */
    var images: List<Drawable> = ArrayList()
    var titles: List<String> = ArrayList()
    var subtitles: List<String> = ArrayList()

    /**
     * If true, the first page uses the big layout.
     */
    var firstPageBig = true

    /**
     * True while auto scroll moves back towards the first page.
     */
    private var reverse = false
    /**
     * Places a dot on the x axis around the holder's center in steps of spacing s. At rest (offset
     * 1) this gives translationX = (position + 0.5 - size / 2) * s, so 3 dots sit at -s, 0 and s.
     * Lower offsets shift a dot right; offset 0 puts it one full slot further than at rest.
     */
    private fun layoutIndicator(indicatorView: View, position: Int, offset: Float) {
        val spacing = dimensionConverter.dpToPx(INDICATOR_SPACING_DP)

        val xPos: Float = position.toFloat() * spacing
        val minus: Float = spacing * offset
        val fullWidth = spacing * indicatorViews.size
        val center = fullWidth * 0.5f
        val allDotsRadius = spacing * 0.5f
        val evenCorrection = spacing
        indicatorView.translationX = xPos - minus - center + allDotsRadius + evenCorrection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, because layoutIndicator needs dimensionConverter.
        DaggerFragmentComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .fragmentModule(FragmentModule(this))
            .build().injectCarouselFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_carousel, container, false)

    override fun onPause() {
        super.onPause()
        // Stops the timer while paused; onResume starts a new one.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this, a recreated view would append to the old lists and double the page count.
        imageViews.clear()
        indicatorViews.clear()

        // Only the first dot gets the filled drawable, and DepthPageTransformer moves that dot at
        // index 0 to mark the current page.
        var active = true
        images.forEach { current ->
            val imageView = ImageView(activity).apply {
                // Images start hidden; the scroll listener and the page transformer decide which
                // one shows.
                alpha = 0f
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setImageDrawable(current)
            }

            val indicatorView = ImageView(activity)

            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            indicatorView.layoutParams = layoutParams
            indicatorView.setImageDrawable(ContextCompat.getDrawable(context!!, if (active) R.drawable.filled_indicator else R.drawable.empty_indicator))

            active = false

            imageViews.add(imageView)
            indicatorViews.add(indicatorView)

            requireView().findViewById<RelativeLayout>(R.id.images_holder).addView(imageView)
            requireView().findViewById<RelativeLayout>(R.id.indicator_holder).addView(indicatorView)
        }

        // Offset 1 cancels the extra spacing term in layoutIndicator, so the dots sit at their
        // resting slots.
        indicatorViews.forEachIndexed { index, view ->
            layoutIndicator(view, index, 1.0f)
        }

        // The adapter provides one text fragment per image
        pagerAdapter = ScreenSlidePagerAdapter(childFragmentManager)
        val pager : ViewPager = requireView().findViewById(R.id.pager)
        pager.adapter = pagerAdapter
        // Reverse drawing order draws lower positions last, so the left page is drawn over the
        // right page that is being faded.
        requireView().findViewById<DisableableViewPager>(R.id.pager).setPageTransformer(true, DepthPageTransformer())

        // Listen to actions and update views accordingly (alpha and indicator layout)
        requireView().findViewById<DisableableViewPager>(R.id.pager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // During a drag, position is the left of the two visible pages, so currentPage
                    // + 1 is the page coming in from the right.
                    currentPage = position
                    // Hide all images but the current one
                    imageViews.forEachIndexed { index, view ->
                        if (index != currentPage) view.alpha = 0f
                    }
                }

                // Clearing first keeps a single timer, so the next automatic move comes a full
                // DELAY_SECONDS after this selection.
                override fun onPageSelected(position: Int) {
                    // Reset auto scroll timer
                    subscriptions.clear()
                    startAutoScroll()
                }
            }
        )

        // Slow scroll by reflection
        try {
            // Replaces the pager's private scroller with FixedSpeedScroller, giving page changes
            // its fixed duration; if the field cannot be found or set, the exception is dropped
            // and the default scroller stays.
            val mScroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val interpolator = DecelerateInterpolator()
            val scroller = FixedSpeedScroller(requireView().findViewById<DisableableViewPager>(R.id.pager).context,
                interpolator
            )
            mScroller.set(requireView().findViewById<DisableableViewPager>(R.id.pager), scroller)
        } catch (_: Exception) {
        }

        requireView().findViewById<RelativeLayout>(R.id.indicator_holder).disallowParentScroll()
        requireView().findViewById<DisableableViewPager>(R.id.pager).disallowParentScroll()
    }

    /**
     * Each tick moves one page and turns at the ends; with 3 images the pages go 0, 1, 2, 1, 0, 1
     * and so on. Each call adds another timer, so callers clear subscriptions first (as
     * onPageSelected does) or run after onPause cleared it (as onResume does).
     */
    fun startAutoScroll() {
        if (autoScroll) {
            val autoScrollSubscription = Observable.interval(DELAY_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithAction {
                    // Autoscroll
                    if (currentPage >= imageViews.size - 1) {
                        // In the middle pages reverse keeps its value, so the direction flips only
                        // at the first and last page.
                        reverse = true
                    } else if (currentPage == 0) {
                        reverse = false
                    }
                    val newPage = if (reverse) currentPage - 1 else currentPage + 1
                    requireView().findViewById<DisableableViewPager>(R.id.pager).setCurrentItem(newPage, true)
                }
            subscriptions.add(autoScrollSubscription)
        }
    }

    /**
     * Ends the running auto scroll timer; startAutoScroll starts a new one.
     */
    fun stopAutoScroll() {
        subscriptions.clear()
    }

    /**
     * Adapter that returns the text fragments for each page (amount of images) and their title and text
     */
    @Suppress("DEPRECATION")
    inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * imageViews is filled in onViewCreated before this adapter is set, so the count matches
         * the number of images.
         */
        override fun getCount(): Int = imageViews.size

        override fun getItem(position: Int): Fragment {
            val fragment = AccessTextFragment()
            fragment.useBigLayout = position == 0 && firstPageBig
            fragment.title = titles[position]
            fragment.subtitle = subtitles[position]
            return fragment
        }

        /**
         * Logs a failed state restore instead of crashing
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // An exception during restore is logged and dropped, and the adapter goes on without
            // the saved page states.
            try {
                super.restoreState(state, loader)
            } catch (e: Exception) {
                Logger.d("CustomFragmentStatePagerAdapter ${e.message ?: "restoreState failed"}")
            }
        }
    }

    /**
     * Page transformer that fades pages and their images instead of sliding them
     */
    inner class DepthPageTransformer : ViewPager.PageTransformer {
        /**
         * position is the page's offset from the current scroll, in page widths: 0 is centered, -1
         * is one page left and 1 is one page right.
         */
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.alpha = 0f
                    imageViews[currentPage].alpha = 1f
                }
                position <= 0 -> { // [-1,0]
                    // Use the default slide transition when moving to the left page
                    view.alpha = 1f
                    view.translationX = 0f
                    imageViews[currentPage].alpha = 1f
                }
                // This is the page to the right of the current one. At position 0.25 it and the
                // next image get alpha 0.75, and a translationX of minus a quarter width holds the
                // page still instead of letting it slide.
                position <= 1 -> { // (0,1]
                    // Fade the page out.
                    view.alpha = 1 - position

                    // Fade the next image along with the page
                    imageViews[currentPage + 1].alpha = 1 - position

                    // Move the indicators along with the scroll offset
                    layoutIndicator(indicatorViews[0], currentPage, position)
                    // The filled dot at index 0 moves to slot currentPage + 1 - position, while
                    // the next page's dot moves to slot currentPage + position. They trade places
                    // as position falls from 1 to 0; at currentPage 0 and position 0.5 both sit
                    // halfway between slots 0 and 1.
                    layoutIndicator(indicatorViews[currentPage + 1], currentPage - 1, -position)

                    // Counteract the default slide transition
                    view.translationX = pageWidth * -position
                }
                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.alpha = 0f
                    imageViews[currentPage].alpha = 1f
                }
            }
        }
    }

    /**
     * DELAY_SECONDS is both the first delay and the period of the interval; INDICATOR_SPACING_DP
     * is converted through dimensionConverter on each layoutIndicator call.
     */
    companion object {
        /**
         * Autoscroll delay in seconds
         */
        private const val DELAY_SECONDS = 5L

        /**
         * Space between two indicators
         */
        private const val INDICATOR_SPACING_DP = 17.5f
    }
}
