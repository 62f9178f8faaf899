/*
 * Lets subclasses open the bundled asset that a PreloadOptions entry names, using the held
 * context's asset manager.
 */
package velrato.android.common.domain.preloader

import android.content.Context
import velrato.android.logging.Logger
import java.io.IOException
import java.io.InputStream

abstract class EntityPreloader(
    val context: Context,
) {
    fun open(definition: PreloadOptions): InputStream? {
        val file = definition.getFilePath(context)
        return try {
            context.assets.open(file)
        } catch (e: IOException) {
            Logger.recordException(e)
            null
        }
    }
}
