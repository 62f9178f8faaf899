package velrato.android.common.data.analytics

import java.io.Serializable
import java.util.LinkedHashMap

class AnalyticsParameterBuilder(initialParameters: MutableMap<AnalyticsParameterEvent, String>? = null) : Serializable {

    /**
     * LinkedHashMap keeps the order in which parameters were put, so the Bundle is filled in that
     * same order. Putting the same parameter again replaces its value. It starts from the given
     * parameters, or from none (callers pass null for none).
     */
    val parameters: MutableMap<AnalyticsParameterEvent, String> = initialParameters ?: LinkedHashMap()

    fun putParameter(parameterEvent: AnalyticsParameterEvent, value: String): AnalyticsParameterBuilder {
        parameters.put(parameterEvent, value)
        return this
    }
}
