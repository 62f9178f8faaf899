/*
 * Holds the app's package name and gives it out a second time as the app id.
 */
package velrato.android.common.data

/**
 * The app's package name, which also identifies the app (its app id) to the API.
 */
class AppPackage(val packageName: String) {

    /**
     * Computed on every read and always equal to packageName.
     */
    val appId: String
        get() = packageName
}
