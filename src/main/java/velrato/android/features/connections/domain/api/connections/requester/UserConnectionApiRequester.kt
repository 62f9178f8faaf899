/*
 * Wraps the external user connection API, running each call on the IO dispatcher. Deletion returns
 * the raw Retrofit response, while fetching passes the result through mapResponseList with a
 * UserConnectionMapper and drops null entries, so unknown apps never reach callers.
 */
package velrato.android.features.connections.domain.api.connections.requester

import velrato.android.common.extensions.mapResponseList
import velrato.android.features.connections.domain.api.ExternalConnectionApiClient
import velrato.android.features.connections.domain.model.userconnection.UserConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject

class UserConnectionApiRequester @Inject constructor() {

    /**
     * Field-injected lateinit, so calling delete or get before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiClient: ExternalConnectionApiClient

    suspend fun delete(app: UserConnection.App): Response<Void> = withContext(Dispatchers.IO) {
        apiClient.userConnectionApi.value.delete(app.technicalName)
    }

    suspend fun get(): List<UserConnection> = withContext(Dispatchers.IO) {
        try {
            apiClient.userConnectionApi.value.get().mapResponseList(UserConnectionMapper()).filterNotNull()
        } catch (e: Throwable) {
            emptyList<UserConnection>()
        }
    }
}
