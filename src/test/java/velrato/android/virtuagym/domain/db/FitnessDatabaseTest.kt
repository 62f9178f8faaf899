package velrato.android.virtuagym.domain.db

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.db.medical.MedicalInfoTable
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The database the Application opens at start has every table the repositories read. */
@RunWith(RobolectricTestRunner::class)
class FitnessDatabaseTest {

    @Test
    fun everyRepositoryTableExists() {
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        // Table names as the repositories name them (constants, or literals where they use literals).
        val tables = mutableListOf(
            ActivityTable.tableName, ActivityDefinitionTable.TABLE_NAME, ElraLorTable.tableName,
            PlanInstanceTable.TABLE_NAME, ActivityInstructionTable.tableName, NavigationItemTable.tableName,
            BodyMetricDefinitionTable.tableName, BodyMetricTable.tableName, AchievementDefinitionTable.tableName,
            AchievementInstanceTable.tableName, ClubTable.tableName, ClubSubscribedContentTable.tableName,
            ClubFeatureTable.TABLE_NAME, ClubMemberTable.tableName, CheckInBarcodeTable.tableName,
            FoodPlanTable.tableName, ClubEventTable.tableName,
            "fitgroup", "habit", "notification", "recent_search",
        )
        if (app.resources.getBoolean(R.bool.has_coaching_features)) {
            tables += listOf(CoachClientTable.NAME, MedicalInfoTable.TABLE_NAME)
        }
        val db = app.database.readableDatabase
        for (table in tables) {
            db.rawQuery("SELECT * FROM $table LIMIT 1", null).close() // throws "no such table" when missing
        }
    }
}
