package velrato.android.common.data.api.jsonModel

/**
 * A JSON model from the API that could not be turned into its entity.
 */
class InvalidJsonModelException(cause: Throwable) : Exception(cause)
