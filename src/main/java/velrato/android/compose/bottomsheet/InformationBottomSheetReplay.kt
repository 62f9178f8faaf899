package velrato.android.compose.bottomsheet

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/**
 * The changed value is accepted but never stored or read here.
 */
internal class InformationBottomSheetReplay(
    @StringRes private val messageRes: Int,
    private val headerContent: (@Composable () -> Unit)?,
    private val footerContent: (@Composable () -> Unit)?,
    changed: Int,
    private val defaults: Int,
) {
    // Bits 2 and 4 of the defaults mark the header and footer as not passed
    @Composable
    operator fun invoke() {
        // A set defaults bit passes null, so the sheet omits that slot even if a lambda was
        // supplied.
        InformationBottomSheet(
            messageRes,
            if (defaults and 2 != 0) null else headerContent,
            if (defaults and 4 != 0) null else footerContent
        )
    }
}
