/*
 * Contract for opening progress screens for an optional timestamp; the graph and detail screens
 * also take a goal key.
 */
package velrato.android.common.presentation.navigation

import velrato.android.common.data.unit.Timestamp

interface IProgressNavigator {
    fun openProgressGraph(timestamp: Timestamp?, goalKey: String)
    fun openProgressForDate(timestamp: Timestamp?)
    fun openProgressDetail(timestamp: Timestamp?, goalKey: String)
}
