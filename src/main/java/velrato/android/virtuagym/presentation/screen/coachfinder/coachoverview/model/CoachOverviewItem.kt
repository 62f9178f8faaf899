/*
 * Pairs a coach profile with a mutable flag marking whether the current member is connected to
 * that coach.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.model

import velrato.android.coaching.domain.model.coachprofile.CoachProfile

import java.io.Serializable

data class CoachOverviewItem(
  val coachProfile: CoachProfile,
  var isConnectedToUser: Boolean,
) : Serializable
