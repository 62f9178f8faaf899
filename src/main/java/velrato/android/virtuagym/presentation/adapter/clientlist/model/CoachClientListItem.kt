/*
 * Pairs a coach client with its id and a mutable flag marking it selected in the list.
 */
package velrato.android.virtuagym.presentation.adapter.clientlist.model

import velrato.android.coaching.domain.model.client.CoachClient

class CoachClientListItem(val coachClient: CoachClient) {
    val clientId = coachClient.id
    var selected = false
}
