/*
 * Serializable value describing one club service by its name.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import java.io.Serializable

class ClubServiceItem(iconUrl: String, val serviceName: String) : Serializable
