package velrato.android.common.domain.asset.requester

import android.content.Context
import velrato.android.common.domain.asset.VideoClient
import velrato.android.common.domain.asset.request.VideoAssetRequest
import velrato.android.common.domain.asset.response.VideoResponse
import velrato.android.logging.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import rx.Single
import rx.functions.Func1

/**
 * Requests and stores videos.
 */
class VideoRequester @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var videoClient: VideoClient

    /**
     * Downloads and stores the video with the given file name.
     */
    fun downloadVideo(fileName: String): Single<Boolean> {
        val request = VideoAssetRequest(fileName)
        // Emits true only when the whole body was written to disk; an IOException while storing
        // yields false instead of an error.
        return videoClient.sendRequest(request).map(StoreResponseAsVideo(fileName))
    }

    /**
     * Writes the body of the video response to a file in the app's files directory.
     *
     * @param fileName The name (including the extension) of the file on the static server, also used for the stored copy
     */
    inner class StoreResponseAsVideo(val fileName: String?) : Func1<VideoResponse, Boolean> {
        override fun call(response: VideoResponse): Boolean {
            val body = response.body
            var success = false
            try {
                // The stored copy uses the same name as the server file, overwriting any earlier
                // download with that name.
                val file = File(context.filesDir, fileName)
                val inputStream = BufferedInputStream(body.source().inputStream(), BUFFER_SIZE)
                val outputStream = FileOutputStream(file)

                // Reads at most BUFFER_SIZE (16 KiB) per chunk; -1 marks the end of the stream.
                val data = ByteArray(BUFFER_SIZE)
                var count: Int = inputStream.read(data)
                while (count != -1) {
                    outputStream.write(data, 0, count)
                    count = inputStream.read(data)
                }

                // Streams are closed only on the success path, so a failing read or write leaves
                // them open.
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                body.close()

                success = true
            } catch (e: IOException) {
                Logger.recordException(e)
            }
            return success
        }
    }

    companion object {
        /**
         * 16 * 1024 = 16384 bytes, used both for the buffered stream and the copy buffer.
         */
        private const val BUFFER_SIZE = 16 * 1024
    }

}
