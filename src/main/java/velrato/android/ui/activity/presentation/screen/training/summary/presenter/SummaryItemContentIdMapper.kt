/*
 * A stateless singleton function: items that share an option get equal ids, so the id tells
 * options apart, not items.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.presenter

import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem

/**
 * Maps a summary item to its option's technical name, used as a content id.
 */
internal object SummaryItemContentIdMapper : (TrainingSummaryItem) -> Any? {
    override fun invoke(item: TrainingSummaryItem): Any? = item.option.technicalName
}
