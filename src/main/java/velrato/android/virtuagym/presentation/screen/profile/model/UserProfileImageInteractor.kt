/*
 * Sets a bitmap as the current user's avatar. The image uploader first yields a URL, then the
 * stored user is loaded through SyncTaskOnSubscribe, and its avatar URL and modification time are
 * updated and sent to the server as a PUT request. A full sync is queued after that. The Single
 * emits true on success, and a failure at any step ends the chain as an error before the sync is
 * queued.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import android.graphics.Bitmap
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestPut
import velrato.android.common.domain.api.user.requester.UserRequester
import velrato.android.common.domain.db.user.UserDataMapper
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.db.user.UserRepository
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject
import rx.Single

class UserProfileImageInteractor @Inject constructor() {

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var userDataMapper: UserDataMapper
    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var userRequester: UserRequester
    
    /**
     * flatMap keeps the steps in order, so the user is loaded only after the upload emits a URL;
     * applySchedulers sets the threads for the whole chain.
     */
    fun uploadImage(bitmap: Bitmap): Single<Boolean> {
        return imageUploaderInteractor.uploadImage(bitmap)
            .flatMap { imageUrl ->
                Single.create(SyncTaskOnSubscribe(userRepository, 2))
                    .flatMap { setProfileImageUrlByApi(it as User, imageUrl) }
                    .map {
                        // Runs only once the PUT request has emitted a response.
                        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type)
                        return@map true
                    }
            }
            .applySchedulers()
    }

    /**
     * Stores the uploaded image as the user's avatar and sends the changed user to the server.
     */
    private fun setProfileImageUrlByApi(user: User, imageUrl: String): Single<ApiResponse> {
        user.avatarUrl = imageUrl
        // Updating the time before serialising puts the new modification time into the request
        // body.
        user.updateLastModified()
        return userRequester.sendRequest(UserCurrentApiRequestPut(userRequester.userMapper.toJsonRequestBody(user)))
    }
}
