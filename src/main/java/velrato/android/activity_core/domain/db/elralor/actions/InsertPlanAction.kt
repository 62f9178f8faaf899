package velrato.android.activity_core.domain.db.elralor.actions

import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject
import rx.functions.Func1

/**
 * Inserts a [ElraLor] object into the database.
 */
class InsertPlanAction : Func1<Any, Any> {

    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper

    /**
     * Used through reflection as an Rx action, so the no-arg constructor must run the injection
     * itself.
     */
    @Suppress("unused")
    constructor() {
        DaggerActivityCoreDatabaseOperationComponent
            .builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .inject(this)
    }

    /**
     * The input must be a ElraLor, or the cast throws ClassCastException. The returned
     * Single emits the same object once the insert completes.
     */
    override fun call(action: Any?): Any? {
        val elraLor = action as ElraLor
        return InsertPlanDefinitions(listOf(elraLor))
            .toSingle()
            .map { elraLor }
    }
}
