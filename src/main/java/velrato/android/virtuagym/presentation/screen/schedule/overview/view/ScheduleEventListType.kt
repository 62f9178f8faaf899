/*
 * Declares an empty singleton object with no members.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

object ScheduleEventListType
