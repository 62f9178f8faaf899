/*
 * Pairs a float value with its timestamp as one graph point.
 */
package velrato.android.common.presentation.widget.graph

import velrato.android.common.data.unit.Timestamp

class GraphEntry (val value: Float, val timestamp: Timestamp)
