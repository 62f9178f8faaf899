/*
 * Card that shows a fixed activity library entry and, when clicked, opens the training activity
 * screen through the presenter's navigator. Injection runs in initContent, so the presenter is set
 * by the time onCardShown sets the title, inflates the layout and attaches the click listener.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ActivityLibraryCard @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ActivityLibraryCardPresenter.View {

    @Inject lateinit var presenter: ActivityLibraryCardPresenter

    override fun initContent() {
        Injector.viewComponent(this)
                .injectActivityLibraryCard(this)
    }

    /**
     * Always visible, since the card has no data to bind.
     */
    override fun isContentVisible(): Boolean = true

    override fun bindContent() {
        //do nothing
    }

    override fun onCardShown() {

        setTitle(resources.getString(R.string.activity_library))
        // Inflated without a parent, so the root's layout parameters are not applied at inflation;
        // setContentView puts it into the card.
        val contentView: View = View.inflate(context, R.layout.widget_activity_library, null)
        setContentView(contentView)
        setCardClickListener {
            // The flow config is built on each click, so lastUpdated is the click time, and
            // locked, downloaded and favorite are all set to true.
            presenter.navigator.openTrainingActivity(
                    config = ActivityFlowConfig.Builder().apply {
                        lastUpdated = Timestamp.Factory.now()
                        isLocked = true
                        isDownloaded = true
                        isFavorite = true
                    }.build())
        }
    }

}
