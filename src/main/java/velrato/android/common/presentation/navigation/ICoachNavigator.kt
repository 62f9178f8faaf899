/*
 * Contract for opening the coach screen and passing the implementer the current coach flags.
 */
package velrato.android.common.presentation.navigation

interface ICoachNavigator {
    fun updateCoachState(IsCoach: Boolean, hasRationals: Boolean)

    fun openCoachScreen()
}
