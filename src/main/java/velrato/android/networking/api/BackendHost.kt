/*
 * Rewrites request URLs to a configured backend override, and returns them unchanged when none is
 * set.
 */
package velrato.android.networking.api

/**
 * Where the hosts named in the code are reached. When the system property "backend.url" (or the
 * environment variable BACKEND_URL) is set, for example to http://127.0.0.1:8089 for the local
 * backend stand-in in stubs/backendstub, a URL such as https://host/path/ goes to
 * <backend.url>/svc/host/path/; when it is not set the URL is used as the code gives it. A ws/wss
 * URL goes to the stand-in's websocket server, "backend.ws.url", when that is set.
 */
object BackendHost {

    @JvmStatic
    fun resolve(url: String): String {
        // ws and wss URLs prefer backend.ws.url and fall back to backend.url, then BACKEND_URL;
        // other URLs never read backend.ws.url. The trailing slash is trimmed so the join has
        // exactly one slash.
        val backend = (System.getProperty("backend.ws.url").takeIf { url.startsWith("ws") }
            ?: System.getProperty("backend.url") ?: System.getenv("BACKEND_URL"))?.trimEnd('/')
        if (backend.isNullOrEmpty()) {
            return url
        }
        val schemeEnd = url.indexOf("://")
        if (schemeEnd < 0) {
            return url
        }
        return "$backend/svc/" + url.substring(schemeEnd + 3)
    }
}
