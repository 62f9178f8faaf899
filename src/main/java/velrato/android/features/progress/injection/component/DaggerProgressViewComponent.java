/*
 * Implements the progress view injection interface for the graph item holder, the list item holder
 * and the progress card. Only the list item method writes a field, the date formatter, and it does
 * so before throwing. The other two methods either construct formatters or do nothing, then throw
 * without touching their argument.
 */
package velrato.android.features.progress.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;

@DaggerGenerated
public final class DaggerProgressViewComponent {
    public static final class ProgressViewComponentImpl implements ProgressViewComponent {
        @Override
        public final void injectGraphItemViewHolder(final ProgressDetailGraphItemDelegateAdapter.ViewHolder viewHolder) {
            // Both formatters are created new on each call and are not stored on the holder.
            new ChartYAxisDurationFormatter();
            new DurationFormatter();
            throw null;
        }

        @Override
        public final void injectListItemViewHolder(final ProgressDetailListItemDelegateAdapter.ViewHolder viewHolder) {
            // Assigned before the throw, so this field is already set on the holder when the
            // exception leaves the method.
            viewHolder.dateFormatter = new DateFormatter();
            new BodyMetricValueUnitFormatter();
            new DurationFormatter();
            throw null;
        }

        @Override
        public final void injectProgressCard(final ProgressCard progressCard) {
            throw null;
        }
    }

    public static final class Builder
    {
    }
}
