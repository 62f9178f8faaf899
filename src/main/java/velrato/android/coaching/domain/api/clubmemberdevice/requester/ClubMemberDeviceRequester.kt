/*
 * Loads every device of one club member by calling the paginated device API repeatedly on the IO
 * dispatcher and appending each page to one list. The `next_page` string from each response
 * becomes the single query parameter of the next call. The loop ends when the server reports no
 * remaining results or gives no next page. The first failure stops the loop and is rethrown as a
 * `Throwable` carrying its message. `coachApiClient` must be injected before the method is called.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.data.api.requester.ApiRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ClubMemberDeviceRequester @Inject constructor()
    : ApiRequester() {

    @Inject
    lateinit var coachApiClient: CoachApiClient

    suspend fun getAllByPagination(clubMemberId: Long): List<ClubMemberDeviceJsonModel> {
        return withContext(Dispatchers.IO) {
            val resultList: MutableList<ClubMemberDeviceJsonModel> = arrayListOf()

            var nextPageTemp: String? = null
            var stopLoading = false
            var errorMessage: String? = null

            // There is no retry: the loop ends either by `stopLoading` or on the first error.
            while (!stopLoading && errorMessage == null) {
                try {
                    val queryParams = mutableMapOf<String, String>()

                    // The next page is given as a single "key=value" query parameter.
                    nextPageTemp?.let {
                        // A value such as "a=b=c" splits into three parts and is rejected, so a
                        // next-page value containing '=' fails the whole load.
                        val param = it.split("=")
                        if (param.size != 2) {
                            throw Throwable("Invalid next page parameter : $it")
                        }

                        queryParams[param[0]] = param[1]
                    }

                    // On the first pass `queryParams` is empty. The same id is passed as both
                    // `clubMemberId` and `memberId`.
                    val response = coachApiClient.clubMemberDeviceApi.getAntPlusDevices(clubMemberId, pageSize = 500, memberId = clubMemberId, queryParams = queryParams)
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        resultList.addAll(body.result ?: emptyList())

                        // A missing `results_remaining` counts as 0, which ends the loop even if
                        // `next_page` is set.
                        val remaining = body.status.results_remaining ?: 0
                        val nextPage = body.status.next_page

                        if (remaining > 0 && !nextPage.isNullOrEmpty()) {
                            nextPageTemp = nextPage
                        } else {
                            stopLoading = true
                        }
                    } else {
                        // This covers a non-success status or an empty body.
                        errorMessage = response.raw().message ?: "Pagination Error - ${ClubMemberDeviceJsonModel::class.simpleName}"
                    }
                } catch (e: Throwable) {
                    // This also catches the invalid next-page `Throwable` thrown above.
                    errorMessage = e.message ?: "Pagination Error - ${ClubMemberDeviceJsonModel::class.simpleName}"
                }
            }

            // Pages already collected are dropped when an error occurred.
            if (errorMessage != null) {
                throw Throwable(errorMessage)
            }

            resultList
        }
    }

    companion object {
    }

}
