/*
 * Implements the (String) -> Unit function type with an empty body.
 */
package velrato.android.features.devices.domain.ant.session

/**
 * Takes a string callback and ignores it.
 */
internal class AntSessionNoOpMessageListener : (String) -> Unit {
    override fun invoke(it: String) {
        // NO-OP
    }
}
