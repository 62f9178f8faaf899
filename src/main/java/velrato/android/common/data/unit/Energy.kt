/*
 * An energy amount as a whole number in an EnergyUnit.
 */
package velrato.android.common.data.unit

import java.io.Serializable

class Energy(val value: Int, val unit: EnergyUnit) : Serializable
