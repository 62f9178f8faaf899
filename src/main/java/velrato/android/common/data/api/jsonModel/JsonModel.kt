package velrato.android.common.data.api.jsonModel

import java.io.Serializable

/**
 * Marks a class that the API's JSON is read into or written from.
 */
interface JsonModel : Serializable
