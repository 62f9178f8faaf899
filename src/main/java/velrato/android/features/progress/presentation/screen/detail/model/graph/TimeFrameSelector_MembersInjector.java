/*
 * Appends a fixed series of graph time frames to a TimeFrameSelector's timeFrames list: one week,
 * one month, three months and one year, then an all-time frame from the selector's factory. Each
 * of the first four pairs a label and a description, both fetched through the factory's resource
 * retriever, with a start value from TimeFrameFactory.offsetFromNow given a Calendar field and a
 * negative count. Entries are added in that order, after anything already in the list.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import velrato.android.common.presentation.widget.graph.TimeFrame;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.virtuagym.pro.jongpersonaltraining.R;

import java.util.Calendar;

@DaggerGenerated
@QualifierMetadata
public final class TimeFrameSelector_MembersInjector implements MembersInjector<TimeFrameSelector> {
  @Override
  public final void injectMembers(TimeFrameSelector instance) {
    throw null;
  }

  /**
   * Clears nothing before adding, so calling it twice on one instance leaves ten entries, with the
   * five presets repeated.
   */
  public static void addTimeFrames(TimeFrameSelector instance) {
    instance.timeFrames.add(
        new TimeFrame(
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.x_weeks, 1, 1), 
            TimeFrameFactory.offsetFromNow(Calendar.WEEK_OF_YEAR, -1), 
            instance.getTimeframeFactory().getResourceRetriever().getString(R.string.over_the_past_week)));
    instance.timeFrames.add(
        new TimeFrame(
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.month, 1, 1), 
            TimeFrameFactory.offsetFromNow(Calendar.MONTH, -1), 
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.over_the_last_month, 1, 1)));
    // Same shape as the one-month entry but with count 3, passing Calendar.MONTH with -3 where the
    // previous entry passed -1.
    instance.timeFrames.add(
        new TimeFrame(
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.month, 3, 3), 
            TimeFrameFactory.offsetFromNow(Calendar.MONTH, -3), 
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.over_the_last_month, 3, 3)));
    instance.timeFrames.add(
        new TimeFrame(
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.year, 1, 1), 
            TimeFrameFactory.offsetFromNow(Calendar.YEAR, -1), 
            instance.getTimeframeFactory().getResourceRetriever().getQuantityString(R.plurals.over_the_last_year, 1, 1)));
    // The last entry comes from createAllTimeFrame rather than from a Calendar offset, so it
    // follows the four fixed-length frames.
    instance.timeFrames.add(instance.getTimeframeFactory().createAllTimeFrame());
  }
}
