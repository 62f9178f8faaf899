/*
 * The getter calls the provider on every access, so the page size is never cached here.
 */
package velrato.android.activity_core.domain.api.elralor.requester

/**
 * The page size for plan definition downloads, which depends on the app's package name.
 */
internal object MaxPerPage {
    val instance: Int
        get() = ElraLorMaxPerPageProvider.invoke()
}
