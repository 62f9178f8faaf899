/*
 * Sends food-instance requests through the inherited sendRequest and offers an inner pager that
 * fetches the list one page at a time. The pager is an inner class that reads the requester's
 * foodInstances list, so every pager made from one requester shares that list.
 */
package velrato.android.common.domain.api.foodinstance.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.pagination.GetAllByPaginationV0
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.foodinstance.request.FoodInstanceApiRequestGet
import velrato.android.common.domain.model.foodinstance.FoodInstance
import rx.Single
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodInstanceRequester
    @Inject
    constructor() :
    ApiRequester() {
        @JvmField
        var foodInstances: MutableList<FoodInstance> = ArrayList()

        interface OnPageLoadedListener

        /**
         * Retrieves all FoodInstances page by page.
         */
        inner class GetAllFoodInstancesByPagination : GetAllByPaginationV0<FoodInstance>() {
            /**
             * Each page call builds a FoodInstanceApiRequestGet, which clamps page and maxResults
             * to at least 1 and appends them as query parameters.
             */
            override fun requestPage(
                page: Int,
                maxResults: Int,
            ): Single<ApiResponse> =
                sendRequest(FoodInstanceApiRequestGet(page, maxResults))

            override fun parseResponse(apiResponse: ApiResponse): Single<List<FoodInstance>> = Single.just(foodInstances)
        }

        companion object {
            const val initialPage = 0
        }
    }
