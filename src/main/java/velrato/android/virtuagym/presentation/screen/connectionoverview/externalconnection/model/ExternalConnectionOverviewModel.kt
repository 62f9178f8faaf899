/*
 * Groups the Google Fit, Fitbit and Life Fitness models, which are filled by field injection after
 * the empty constructor runs, so reading any of them earlier throws.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model

import velrato.android.features.connections.domain.model.fitbit.Fitbit
import velrato.android.features.connections.domain.model.googlefit.GoogleFit
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness

import javax.inject.Inject

class ExternalConnectionOverviewModel @Inject constructor() {

    @Inject lateinit var googleFit: GoogleFit
    @Inject lateinit var fitbit: Fitbit
    @Inject lateinit var lifeFitness: LifeFitness
}
