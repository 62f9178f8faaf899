/*
 * Serializable list of a club's services, consumed by ClubServicesCard.setData.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import java.io.Serializable
import java.util.ArrayList

class ClubServicesItem(val services: ArrayList<ClubServiceItem>) : Serializable
