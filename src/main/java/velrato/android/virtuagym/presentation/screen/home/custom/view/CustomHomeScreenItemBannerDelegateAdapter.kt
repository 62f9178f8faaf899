/*
 * Renders a carousel of club banners as one row of a delegate-based RecyclerView list.
 * createViewHolder inflates the row, and its ViewHolder wires a fragment-backed ViewPager adapter.
 * bindViewHolder then rebuilds one fragment per banner and restarts a timer that moves the pager
 * to the next page every five seconds, wrapping back to the first. The timer's Subscription lives
 * on the ViewHolder: it is stopped when the row leaves the window and restarted when the row
 * returns. The holder's subscription, bannerCount and currentPosition are therefore shared by
 * binding, the timer and the attach listener.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenBannerItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CustomHomeScreenItemBannerDelegateAdapter : ViewTypeDelegateAdapter {

    companion object {
        /**
         * Used both as the wait before the first auto-scroll tick and as the gap between later
         * ticks, in milliseconds.
         */
        const val ITEMS_SCROLL_DELAY_MS = 5000L
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_club_banners, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, listItem: ListItem) {
        val viewHolderWithBanners = viewHolder as ViewHolder
        viewHolderWithBanners.item = listItem as CustomHomeScreenBannerItem

        /*
        * First we need to make a list of fragments to setup in the viewpager:
        * */
        val fragments: MutableList<Fragment> = arrayListOf<Fragment>()
        // Each banner is serialized to JSON and handed to its own ClubBannerItemFragment through
        // the arguments bundle, so the fragment receives the banner as a string under
        // ITEM_JSON_EXTRA.
        for (item in viewHolderWithBanners.item.banners) {
            val fragment = ClubBannerItemFragment()
            val bundle = Bundle();
            val gson = Gson()
            bundle.putString(ClubBannerItemFragment.ITEM_JSON_EXTRA, gson.toJson(item))

            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The new list replaces the previous binding's fragments as a whole, and
        // notifyDataSetChanged tells the pager to refresh its pages.
        viewHolderWithBanners.adapter.fragments = fragments
        viewHolderWithBanners.adapter.notifyDataSetChanged()

        /*
        * Viewpager will try to automatically scroll itself through banners.
        * */
        viewHolderWithBanners.bannerCount = viewHolderWithBanners.item.banners.size
        // A recycled holder may still run a timer from its last binding; stopping it first keeps
        // one timer per holder, otherwise two timers would advance the same pager.
        val subscription = viewHolderWithBanners.subscription
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        startAutoScroll(viewHolderWithBanners)
    }

    private fun startAutoScroll(viewHolderWithBanners: ViewHolder) {
        // Each tick moves to the next page and wraps to 0 after the last, so with 3 banners the
        // pages go 0, 1, 2, 0. With 1 banner the test fails and the pager is set to page 0 on
        // every tick; with 0 banners bannerCount - 1 is -1, so the same happens.
        viewHolderWithBanners.subscription = Observable.interval(ITEMS_SCROLL_DELAY_MS, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribeOnNext {
                    var currentPosition = viewHolderWithBanners.currentPosition
                    if (currentPosition < viewHolderWithBanners.bannerCount - 1) {
                        viewHolderWithBanners.currentPosition = ++currentPosition
                    } else {
                        viewHolderWithBanners.currentPosition = 0
                        currentPosition = 0
                    }

                    viewHolderWithBanners.itemView.findViewById<ViewPager>(R.id.banners_pager).setCurrentItem(currentPosition)
                }
    }

    /**
     * Inner so the attach listener can call the outer startAutoScroll.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject
        lateinit var activity: AppCompatActivity

        var subscription: Subscription? = null
        lateinit var item: CustomHomeScreenBannerItem
        var bannerCount: Int = 0
        var currentPosition = 0
        lateinit var adapter: ClubBannerAdapter

        /**
         * Injection must run before activity is read. The pager gets its adapter once here, built
         * on the activity's support fragment manager, and bindViewHolder later only swaps that
         * adapter's fragments.
         */
        init {
            Injector.viewComponent(view).injectCustomHomeScreenItemBannerViewHolder(this)
            val fragmentManager = activity.supportFragmentManager
            adapter = ClubBannerAdapter(fragmentManager)
            view.findViewById<ViewPager>(R.id.banners_pager).setAdapter(adapter)
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A null subscription means the holder was never bound, so there is nothing to
                    // resume, and a running timer is left alone. Only a stopped timer, such as one
                    // cancelled on detach, is replaced with a new one.
                    val current = subscription
                    if (current != null && current.isUnsubscribed) {
                        startAutoScroll(this@ViewHolder)
                    }
                }

                // Stops ticking while the row is off the window. The Subscription object is kept
                // so that reattaching can see it was stopped.
                override fun onViewDetachedFromWindow(v: View) {
                    subscription?.unsubscribe()
                }
            })
        }
    }
}
