/*
 * Shows the diary as a list of day items that DiaryPresenter fills through the View callbacks.
 * onCreate builds the adapter and DiaryGridLayoutManager, injects the presenter and only then
 * binds this view, so the presenter's first calls find a ready list. Scrolling reports the first
 * and last visible positions to the presenter, which answers through showItems, addPastItems or
 * addFutureItems, each handing its items to DiaryItemsInserter. The starting day and any modified
 * activities come from the launching intent's extras.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diary.overview.DiaryItemsInserter
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderDispatchRunnable
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.presenter.DiaryPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryGridLayoutManager
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The diary: every day with its workouts, activities, classes and steps, loaded in periods around
 * "extra_start_load_date" while scrolling up or down.
 */
class DiaryActivity : FitnessBaseActivity(), DiaryPresenter.View, DiaryAdapter.Listener {

    @Inject
    lateinit var presenter: DiaryPresenter

    lateinit var adapter: DiaryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)
        // Injection has to run before bindView below, because presenter is lateinit and reading it
        // earlier throws.
        Injector.activityComponent(this).injectDiaryActivity(this)

        adapter = DiaryAdapter(this)
        val list = findViewById<RecyclerView>(R.id.list)
        val layoutManager = DiaryGridLayoutManager(this, adapter)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // onScrolled runs on every scroll event, however small, so the presenter receives the
        // current first and last visible adapter positions many times in a row.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                presenter.onListScrolled(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
            }
        })

        presenter.bindView(this)
    }

    override fun onDayItemClicked(dayItem: DiaryDayItem) {
        presenter.diaryItemClickInteractor.onItemClicked(dayItem, AnalyticsScreen.DIARY_OVERVIEW)
    }

    override fun onListItemClicked(listItem: ListItem) {
        // Only day items react to a click; any other list item is ignored.
        if (listItem is DiaryDayItem) {
            onDayItemClicked(listItem)
        }
    }

    override fun showItems(items: List<ListItem>) {
        DiaryItemsInserter(this, items, 0).run()
    }

    override fun showLoader() {
        findViewById<View>(R.id.loader).show()
    }

    override fun addPastItems(items: List<ListItem>) {
        DiaryItemsInserter(this, items, 2).run()
    }

    override fun addFutureItems(items: List<ListItem>) {
        DiaryItemsInserter(this, items, 1).run()
    }

    override fun hideLoader() {
        findViewById<View>(R.id.loader).hide()
    }

    override fun onReady() {
        findViewById<View>(R.id.list).show()
    }

    /**
     * Without the extra, the diary starts at the current time.
     */
    override fun getInitialDay(): Timestamp =
        Timestamp.Factory.fromMillis(intent.getLongExtra("extra_start_load_date", Timestamp.Factory.now().toMillis()))

    override fun showSnackbar(message: String) {
        Snackbar.make(findViewById(R.id.list), message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Null when the launching intent carried no modified-activities extra.
     */
    override fun getModifiedActivities(): DiaryModifiedActivitiesData? =
        intent.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedActivitiesData?

    override fun scrollToItem(itemToScrollTo: ListItem) {
        // Posted to the list so the scroll runs in a later message, after work already queued on
        // the view, such as item inserts, has been handled.
        findViewById<View>(R.id.list).post(ClubFinderDispatchRunnable(3, this, itemToScrollTo))
    }

    override fun showMenu(index: Int, menu: Menu?) {
        // Does nothing when the row at index is not laid out, because the view holder lookup then
        // returns null.
        findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(index)?.itemView?.showContextMenu()
    }

    override fun scrollToDay(timestamp: Timestamp?) {
        if (timestamp == null) return
        // Linear search for the first day item on the same day as timestamp; for example, with a
        // header at position 0 and that day at 3, index is 3, while no match gives -1 and the
        // scroll is skipped.
        val index = (0 until adapter.itemCount).firstOrNull { position ->
            (adapter.getItem(position) as? DiaryDayItem)?.timestamp?.isSameDay(timestamp) == true
        } ?: -1
        if (index >= 0) {
            findViewById<RecyclerView>(R.id.list).scrollToPosition(index)
        }
    }
}
