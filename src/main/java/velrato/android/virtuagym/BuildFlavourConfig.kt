package velrato.android.virtuagym

/**
 * Process-wide build settings, with defaults that hold until the application overwrites them at
 * construction.
 */
object BuildFlavourConfig {
    var enabled: Boolean = false
    var flavour: String = "virtuagym"
    var buildNumber: Int = 0
}
