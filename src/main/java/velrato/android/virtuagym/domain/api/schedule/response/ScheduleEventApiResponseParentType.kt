package velrato.android.virtuagym.domain.api.schedule.response

import com.bluelinelabs.logansquare.ParameterizedType
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel

/** Keeps the generic argument at runtime so LoganSquare can resolve the parent mapper. */
internal class ScheduleEventApiResponseParentType : ParameterizedType<BaseApiResponse<ScheduleEventJsonModel>>()
