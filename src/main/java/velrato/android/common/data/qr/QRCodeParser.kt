/*
 * Sorts scanned QR link text into a QRCodeContent made of a type string plus an id or a result.
 * Links in the app's own scheme are decoded locally from their host and path. Links that name one
 * of two fixed sites and carry an l or r parameter are passed through unchanged. Anything else is
 * looked up through the mapping API, and a plain http link is kept as a fallback when that lookup
 * fails.
 */
package velrato.android.common.data.qr

import android.net.Uri
import velrato.android.common.domain.api.mapping.client.MappingApiClient
import velrato.android.logging.Logger

object QRCodeParser {

    /**
     * Drops the first character, the leading slash of a path, and reads the rest as a Long, so
     * "/42" gives 42. Null, a one-character string or non-numeric text such as "/abc" gives 0.
     */
    fun parseId(url: String?): Long {
        if (url == null || url.length < 2) return 0

        return try {
            url.substring(1).toLong()
        } catch (e: NumberFormatException) {
            Logger.recordException(e)
            return 0
        }
    }

    suspend fun parse(
        link: String?,
        mappingApiClient: MappingApiClient
    ): QRCodeContent? {
        if (link == null) return null

        val url = Uri.parse(link)
        val isAppSchemeUrl = "sampleapp" == url.scheme
        var isLFConnectUrl = link.contains("halo.fitness") || link.contains("lfconnect.com")
        // The site check is only a substring match on the whole link. It counts only when an l or
        // r parameter marker is also present.
        isLFConnectUrl = isLFConnectUrl && (link.contains("&l=")
            || link.contains("?l=")
            || link.contains("&r=")
            || link.contains("?r="))

        when {
            isAppSchemeUrl -> {
                return when (url.host) {
                    "activity" -> {
                        QRCodeContent("activity", parseId(url.path))
                    }
                    "plan" -> {
                        QRCodeContent("plan", parseId(url.path))
                    }
                    else -> {
                        if (url.toString().contains("qrcontent/json")) {
                            // For a link containing qrcontent/json the result is its last path
                            // segment, and the id keeps its default of 1.
                            QRCodeContent("/qrcontent/json/", result = url.lastPathSegment)
                        } else {
                            QRCodeContent("deeplink", result = url.toString())
                        }
                    }
                }
            }
            isLFConnectUrl -> {
                return QRCodeContent("lfconnect", result = link)
            }
            else -> {
                val response = mappingApiClient.getMappingForId(link)

                // Each of these gives null, even for an http link: an empty mapping list, a first
                // mapping whose type is not activity, a missing body, or an id that fails to
                // convert.
                return if (response.isSuccessful) {
                    try {
                        val mappingResponse = response.body()!!

                        if (mappingResponse.result.isEmpty()) {
                            null
                        } else {
                            val mapping = mappingResponse.result.first()
                            if ("activity" == mapping.type) {
                                QRCodeContent("activity", mapping.id.toLong())
                            } else null
                        }
                    } catch (e: Exception) {
                        Logger.recordException(e)
                        null
                    }

                } else {
                    if (link.startsWith("http")) {
                        QRCodeContent("regular_link", result = link)
                    } else {
                        null
                    }
                }
            }
        }
    }

    data class QRCodeContent constructor(
        val type: String,
        val id: Long = 1L,
        val result: String? = null
    )

}
