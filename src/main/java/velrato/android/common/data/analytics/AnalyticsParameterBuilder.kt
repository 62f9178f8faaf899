package velrato.android.common.data.analytics

import java.io.Serializable
import java.util.LinkedHashMap

class AnalyticsParameterBuilder : Serializable {

    /**
     * LinkedHashMap keeps the order in which parameters were put, so the Bundle is filled in that
     * same order. Putting the same parameter again replaces its value.
     */
    val parameters: MutableMap<AnalyticsParameterEvent, String> = LinkedHashMap()

    fun putParameter(parameterEvent: AnalyticsParameterEvent, value: String): AnalyticsParameterBuilder {
        parameters.put(parameterEvent, value)
        return this
    }
}
