/*
 * Immutable holder of nullable values, each defaulting to null, including a width percentage and
 * error text.
 */
package velrato.android.qr_code_check_in.presentation.screen.model

data class ResamaniaQrData(
  val identificatorId: String? = null,
  val badgeNumber: String? = null,
  val widthPercentage: Int? = null,
  val error: String? = null
)
