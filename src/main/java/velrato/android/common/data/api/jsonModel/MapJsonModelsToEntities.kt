package velrato.android.common.data.api.jsonModel

import velrato.android.common.data.Mapper
import rx.functions.Func1

/**
 * Maps lists of JsonModel objects to lists of client side entity objects.
 * Accepts a Mapper that is used to do the actual mapping.
 * Useful when mapping API call results with Rx operators.
 *
 * @param <JsonModelType> The JsonModel type that will be converted into entities.
 * @param <Entity> The resulting java objects.
 */
@Deprecated("")
class MapJsonModelsToEntities<JsonModelType : JsonModel, Entity>(private val mapper: Mapper.JsonModelMapper<JsonModelType, Entity>) : Func1<List<JsonModelType>, MutableList<Entity>> {

    /**
     * All mapping is delegated to the mapper, which decides how an empty list or a failing element
     * is handled.
     */
    override fun call(jsonModels: List<JsonModelType>): MutableList<Entity> {
        return mapper.toEntities(jsonModels).toMutableList()
    }
}
