/*
 * Immutable row data for one selectable zone and its connected-client count.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.model

class ZoneItem(val zoneId: String, val name: String, val connectedClients: Int)
