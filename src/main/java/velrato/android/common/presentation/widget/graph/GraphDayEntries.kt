/*
 * entries collects the raw points, and dayEntries reduces them to one per calendar day, recomputed
 * on every read.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.presentation.widget.picker.Increment

/**
 * The logged values of one metric for a graph, and the step its y axis counts in.
 */
class GraphDayEntries {
    /**
     * Callers add to this list directly. dayEntries builds a new list each time, so changes made
     * to that result never reach entries.
     */
    val entries: MutableList<GraphEntry> = ArrayList()
    var increment: Increment = Increment.defaultIncrement()

    /** One entry per day, in time order: the last one logged on that day. */
    val dayEntries: MutableList<GraphEntry>
        get() = entries.sortedBy { it.timestamp.millis }
            .associateBy { it.timestamp.startOfDay().millis }
            .values.toMutableList()

    /** The points the chart draws. */
    val chartEntries: MutableCollection<GraphEntry>
        get() = dayEntries

    /**
     * Builds a new YAxis on each read, with its granularity taken from the current increment's
     * step.
     */
    val yAxis: YAxis
        get() = YAxis(increment.step)

    class YAxis(val granularity: Float)
}
