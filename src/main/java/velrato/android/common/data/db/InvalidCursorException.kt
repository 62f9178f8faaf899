package velrato.android.common.data.db

/**
 * A database row that could not be read into its entity.
 */
class InvalidCursorException(cause: Throwable) : Exception(cause)
