/*
 * Before each test, creates the food definition and food instance tables in the shared database.
 * Each test then gets a food sync task from the application's injection component and asks its
 * interactor for unsynced rows and deleted rows. With both tables empty, each query must return an
 * empty list, so the injected interactors run real queries against those tables.
 */
package velrato.android.common.domain.db

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionTable
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import velrato.android.common.domain.sync.task.fooddefinition.ClubFoodDefinitionSyncTask
import velrato.android.common.domain.sync.task.foodinstance.FoodInstanceSyncTask
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl

/** The food sync tasks, built by injection, look up what to send through their interactors. */
@RunWith(RobolectricTestRunner::class)
class FoodSyncInteractorsTest {

    /**
     * A getter, so each test uses the injector's current component.
     */
    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    @Before
    fun createFoodTables() {
        // The fitness app's database has no food tables of its own.
        val db = CommonInjector.applicationComponent.database()
        // Both tables exist before any test runs. An interactor query against a missing table
        // would throw instead of returning an empty result.
        FoodDefinitionTable().createTable(db)
        FoodInstanceTable().createTable(db)
    }

    @Test
    fun theFoodDefinitionSyncFindsNothingToSendWithoutDefinitions() = runBlocking {
        val interactor = component.instance(ClubFoodDefinitionSyncTask::class.java, emptyMap()).getInteractor()
        assertEquals(0, interactor.findUnsynced().size)
        assertEquals(0, interactor.findDeleted().size)
    }

    @Test
    fun theFoodInstanceSyncFindsNothingToSendWithoutEntries() = runBlocking {
        val interactor = component.instance(FoodInstanceSyncTask::class.java, emptyMap()).getInteractor()
        assertEquals(0, interactor.findUnsynced().size)
        assertEquals(0, interactor.findDeleted().size)
    }
}
