/*
 * Holds what a history screen for one activity needs: the caller sets view and
 * activityEditableData, and navigator and historyInteractor are field-injected. View declares the
 * screen's callbacks for history values, a title and a value for each filter type.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityHistoryFilterType
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import javax.inject.Inject

class ActivityDetailHistoryPresenter @Inject constructor() : Presenter() {

    /**
     * Both lateinit fields throw if they are read before the caller assigns them.
     */
    lateinit var view: View
    lateinit var activityEditableData: ActivityEditableData

    @Inject lateinit var navigator: NavigatorActivityUI
    @Inject lateinit var historyInteractor: ActivityHistoryInteractor

    interface View {

        fun showHistory(history: ArrayList<Float>)

        fun showTitle(titleId: Int)

        fun showFilterValue(type: ActivityHistoryFilterType, value: Float)

    }

    companion object
}
