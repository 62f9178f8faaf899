/*
 * Defines the app's SQLite schema on top of DatabaseHelper and migrates it from one version to the
 * next. The tables getter lists every table of the current schema, adding four coaching tables
 * only when the has_coaching_features resource is true. getTablesForVersion creates the tables
 * that first appear at a few specific versions and returns them. onUpgrade walks each version from
 * oldVersion + 1 up to newVersion inside one transaction, applying column additions, table
 * rebuilds, data backfills, preference edits and sync timestamp resets; when the new version is
 * not higher, it drops five core tables and rebuilds through onCreate. Most SQL goes through
 * execSqlSafely, which records and swallows failures so one failing statement does not stop the
 * remaining steps.
 */
package velrato.android.virtuagym.domain.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.activity_core.trainingsessions.db.TrainingSessionActivityTable
import velrato.android.activity_core.trainingsessions.db.TrainingSessionTable
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.db.medical.MedicalInfoTable
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.db.permission.MemberPermissionsTable
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.DatabaseHelper
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.banner.BannerTable
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubgoal.ClubGoalTable
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.db.group.GroupTable
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.common.domain.db.user.UserTable
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.habits.domain.db.habit.HabitTable
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import velrato.android.logging.Logger
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationTable
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.Random


/**
 * SQLite helper that supplies schema lists and per-version migration steps to the DatabaseHelper
 * base class; it keeps the Context to read the coaching resource flag and the package name.
 */
class FitnessDatabase(val context: Context) : DatabaseHelper(context) {

    /**
     * Creates, directly on db, the tables that first appear at version i and returns a list naming
     * them; a version not listed in the when returns an empty list. The instance added to the
     * result is constructed separately from the one that ran createTable. Example: i = 126 creates
     * and returns the training session table and its activity table, while i = 100 returns
     * nothing.
     */
    override fun getTablesForVersion(db: SQLiteDatabase, i: Int): ArrayList<DatabaseTable> {
        val tables = ArrayList<DatabaseTable>()
        when (i) {
            78 -> {
                val menu = FoodPlanTable()
                menu.createTable(db)
                tables.add(FoodPlanTable())
            }
            // At 81, coaching builds get the club member and member permission tables and
            // non-coaching builds get nothing; non-coaching builds receive the club member table
            // only at 89, so both build types hold one club member table once they pass 89.
            81 -> if (hasCoachingFeatures()) {
                val clubMember = ClubMemberTable()
                clubMember.createTable(db)
                tables.add(ClubMemberTable())

                val memberPermissionsTable = MemberPermissionsTable()
                memberPermissionsTable.createTable(db)
                tables.add(MemberPermissionsTable())
            }
            89 -> if (!hasCoachingFeatures()) {
                val clubMemberTable = ClubMemberTable()
                clubMemberTable.createTable(db)
                tables.add(ClubMemberTable())
            }
            102 -> {
                val clubEventTable = ClubEventTable()
                clubEventTable.createTable(db)
                tables.add(ClubEventTable())
            }
            104 -> {
                val habitTable = HabitTable()
                habitTable.createTable(db)
                tables.add(HabitTable())
            }
            106 -> {
                val clubGoalTable = ClubGoalTable()
                clubGoalTable.createTable(db)
                tables.add(ClubGoalTable())

                // Device registration runs only when the package name equals one fixed value;
                // other apps built from this code get only the table. The subscribe call passes
                // empty handlers, so both the result and any error are discarded.
                if (context.packageName == "velrato.virtuagym.client.android") {
                    // Register the device for push notifications
                    DeviceRegistrationDataMapper().registerDevice().subscribe({ }, { })
                }
            }
            113 -> {
                val clubSubscribedContentTable = ClubSubscribedContentTable()
                clubSubscribedContentTable.createTable(db)
                tables.add(ClubSubscribedContentTable())
            }
            120 -> {
                val recentSearchTable = RecentSearchTable()
                recentSearchTable.createTable(db)
                tables.add(RecentSearchTable())
            }
            123 -> {
                val videoOnDemandVideoTable = VideoOnDemandVideoTable()
                videoOnDemandVideoTable.createTable(db)
                tables.add(VideoOnDemandVideoTable())
            }
            126 -> {
                val trainingSessionsTable = TrainingSessionTable()
                trainingSessionsTable.createTable(db)
                tables.add(TrainingSessionTable())

                val trainingSessionsActivityTable = TrainingSessionActivityTable()
                trainingSessionsActivityTable.createTable(db)
                tables.add(TrainingSessionActivityTable())
            }
        }
        return tables
    }

    /**
     * Full list of tables in the current schema, built fresh on every access, with the four
     * coaching tables appended at the end. Every table that getTablesForVersion or an onUpgrade
     * step creates in this file also appears in this list.
     */
    override val tables: ArrayList<DatabaseTable> get() {
        val tables = ArrayList<DatabaseTable>()

        tables.add(AchievementDefinitionTable())
        tables.add(AchievementInstanceTable())
        tables.add(ActivityInstructionTable())
        tables.add(ActivityDefinitionTable())
        tables.add(ActivityTable())
        tables.add(BannerTable())
        tables.add(BodyMetricDefinitionTable())
        tables.add(BodyMetricTable())
        tables.add(CheckInBarcodeTable())
        tables.add(ClubTable())
        tables.add(ClubFeatureTable())
        tables.add(ClubMemberTable())
        tables.add(CustomHomeScreenSettingsTable())
        tables.add(FoodPlanTable())
        tables.add(GroupTable())
        tables.add(NavigationItemTable())
        tables.add(NotificationTable())
        tables.add(ElraLorTable())
        tables.add(PlanInstanceTable())
        tables.add(SocialUpdateTable())
        tables.add(UserTable())
        tables.add(ClubEventTable())
        tables.add(HabitTable())
        tables.add(ClubGoalTable())
        tables.add(ClubSubscribedContentTable())
        tables.add(RecentSearchTable())
        tables.add(VideoOnDemandVideoTable())
        tables.add(TrainingSessionTable())
        tables.add(TrainingSessionActivityTable())

        // Coaching tables are part of the schema only in builds whose has_coaching_features
        // resource is true.
        if (hasCoachingFeatures()) {
            tables.add(CoachClientTable())
            tables.add(MedicalInfoTable())
            tables.add(MemberNoteTable())
            tables.add(MemberPermissionsTable())
        }

        return tables
    }

    /**
     * Logs the schema version each time the database is opened, after the base class has handled
     * the open.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.logWithTag("onOpen: version=" + db.version, null)
    }

    /**
     * Runs the base class upgrade first; a higher newVersion then triggers the step-by-step
     * migration below, while an equal or lower one takes the drop-and-recreate path at the end.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        super.onUpgrade(db, oldVersion, newVersion)

        if (newVersion > oldVersion) {
            Logger.logWithTag("onUpgrade: Upgrade needed: old version=" + oldVersion + ", new version=" + newVersion, null)

            // All version steps share one transaction, so their SQL changes become visible
            // together once setTransactionSuccessful and endTransaction run after the loop.
            db.beginTransaction()

            // i starts at oldVersion and is incremented before the when, so the steps run for
            // oldVersion + 1 through newVersion inclusive; upgrading from 139 to 141 runs step 140
            // and then step 141. A version with no branch falls to the else branch and only logs.
            var i = oldVersion
            while (i < newVersion) {
                i++
                Logger.logWithTag("onUpgrade: upgrading database from version $oldVersion to version $i", null)
                when (i) {
                    25 -> {
                        // Adds the custom and public flag columns to the ElraLor table, then
                        // backfills every existing row with custom = 0 and public = 1.
                        db.execSqlSafely("alter table " + ElraLorTable.tableName +
                                " add column " + ElraLorTable.isCustomColumn + " integer")
                        db.execSqlSafely("alter table " + ElraLorTable.tableName +
                                " add column " + ElraLorTable.isPublicColumn + " integer")
                        db.execSqlSafely("UPDATE " + ElraLorTable.tableName + " set " +
                                ElraLorTable.isCustomColumn + "=0")
                        db.execSqlSafely("UPDATE " + ElraLorTable.tableName + " set " +
                                ElraLorTable.isPublicColumn + "=1")
                    }

                    // Shared by 27 and 28, so an upgrade that crosses both runs this block twice;
                    // on the second pass the ALTER TABLE statements meet existing columns, and
                    // execSqlSafely records that error and continues. The activity indexes are
                    // dropped and rebuilt from the statements ActivityTable holds, and the
                    // planactinst table is removed.
                    27, 28 -> {
                        DatabaseUtils.dropTable(db, "planactinst")
                        DatabaseUtils.dropIndexes(db, ActivityTable.tableName)
                        db.execSqlSafely(ActivityTable.activityDefinitionIndexSql)
                        db.execSqlSafely(ActivityTable.elraLorIndexSql)
                        db.execSqlSafely(ActivityTable.timestampIndexSql)
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " +
                                ActivityTable.dayIdColumn + " integer")
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " +
                                ActivityTable.dayNameColumn + " text")
                    }

                    29 -> {
                        // Adds the timestamp, modified and deleted columns to the ElraLor table;
                        // step 32 later writes the modified column and indexes both modified and
                        // timestamp, so it relies on this step having run.
                        db.execSqlSafely("alter table " + ElraLorTable.tableName + " add column timestamp integer")
                        db.execSqlSafely("alter table " + ElraLorTable.tableName + " add column modified integer")
                        db.execSqlSafely("alter table " + ElraLorTable.tableName + " add column deleted integer")
                    }

                    30, 31 -> {
                        // Adds the map image column and removes the stored club sync timestamp in
                        // the same step; steps 48, 49 and 54 repeat this pattern of adding club
                        // columns and zeroing that timestamp.
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.mapImageColumn + " text")
                        VelratoAppBase.syncPrefs.removeTimestamp(ClubTable.tableName)
                    }

                    32 -> {
                        // The activity definition sync timestamp and the new modified column of
                        // every definition row receive the same fixed millisecond value, so the
                        // stored rows and the stored timestamp agree.
                        val prefs = VelratoAppBase.syncPrefs

                        prefs.setTimestamp(1394806823000L, ActivityDefinitionTable.tableName)
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column modified integer")
                        val modifiedSqlValues = ContentValues()
                        modifiedSqlValues.put("modified", 1394806823000L)
                        db.update(ActivityDefinitionTable.tableName, modifiedSqlValues, null, null)
                        DatabaseUtils.createIndexes(db, ActivityDefinitionTable.tableName, "modified")

                        // Reuses the same ContentValues to stamp every ElraLor row; this relies on
                        // the modified column added to that table at step 29.
                        db.update(ElraLorTable.tableName, modifiedSqlValues, null, null)
                        DatabaseUtils.createIndexes(db, ElraLorTable.tableName, "modified")
                        DatabaseUtils.createIndexes(db, ElraLorTable.tableName, "timestamp")
                        DatabaseUtils.createIndexes(db, ElraLorTable.tableName, "lastused")
                        DatabaseUtils.createIndexes(db, ElraLorTable.tableName, ElraLorTable.equipmentColumn)
                    }

                    35 -> {
                        // Creates the banner table, adds two columns to activity definitions, then
                        // indexes their id, name and addable columns.
                        val bannerTable = BannerTable()
                        bannerTable.createTable(db)

                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.youtubeIdColumn + " text")
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.addable + " integer")
                        DatabaseUtils.createIndexes(db, ActivityDefinitionTable.tableName, ActivityDefinitionTable.idColumn)
                        DatabaseUtils.createIndexes(db, ActivityDefinitionTable.tableName, ActivityDefinitionTable.nameColumn)
                        DatabaseUtils.createIndexes(db, ActivityDefinitionTable.tableName, ActivityDefinitionTable.addable)
                    }
                    37 -> db.execSqlSafely("alter table " +
                            ActivityDefinitionTable.tableName + " add column " +
                            ActivityDefinitionTable.urlIdColumn + " text")
                    // Removes the club event tables; the club event table in use now is created
                    // later through getTablesForVersion at version 102.
                    39 -> {
                        DatabaseUtils.dropTable(db, "clubevent")
                        DatabaseUtils.dropTable(db, "clubeventschedule")
                    }
                    40 -> {
                        val metricDefTable = BodyMetricDefinitionTable()
                        metricDefTable.createTable(db)
                    }
                    41 -> {
                        // The ElraLor sync timestamp is removed in the same step that adds the
                        // club id column and its index.
                        val syncPrefs = VelratoAppBase.syncPrefs
                        syncPrefs.removeTimestamp(ElraLorTable.tableName)
                        db.execSqlSafely("alter table " +
                                ElraLorTable.tableName + " add column " +
                                ElraLorTable.clubIdColumn + " integer")
                        DatabaseUtils.createIndexes(db, ElraLorTable.tableName,
                                ElraLorTable.clubIdColumn)
                    }
                    // Shared by 42 and 43 like 27 and 28: crossing both repeats the five ALTER
                    // TABLE statements, and execSqlSafely records the failures of the repeats.
                    42, 43 -> {
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.clubInfoCoverImageColumn + " TEXT")
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.cityColumn + " TEXT")
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.langColumn + " TEXT")
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.androidApplicationIdColumn + " TEXT")
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.iosAppIdColumn + " TEXT")
                    }
                    44 -> {
                        val socialUpdateTable = SocialUpdateTable()
                        socialUpdateTable.createTable(db)

                        val groupsTable = GroupTable()
                        groupsTable.createTable(db)

                        val userTable = UserTable()
                        userTable.createTable(db)
                    }
                    45 -> {
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.equipment + " TEXT")
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.equipmentKeys + " TEXT")
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.nameSafeColumn + " TEXT")
                    }
                    // Adds the same column as step 45; where it already exists, the failure is
                    // recorded by execSqlSafely and the upgrade continues.
                    46 -> db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.nameSafeColumn + " TEXT")
                    47 -> {
                        val navigationItemTable = NavigationItemTable()
                        navigationItemTable.createTable(db)
                    }
                    48 -> {
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.portalGroupIdColumn + " integer")
                        VelratoAppBase.syncPrefs.setTimestamp(0L, ClubTable.tableName)
                    }
                    49 -> {
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.accentColorColumn + " INTEGER")
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.coachNoteColumn + " TEXT")
                        VelratoAppBase.syncPrefs.setTimestamp(0L, ClubTable.tableName)
                        VelratoAppBase.syncPrefs.setTimestamp(0L, NavigationItemTable.tableName)
                    }
                    50 -> {
                        db.execSqlSafely("alter table " + NavigationItemTable.tableName + " add column " + NavigationItemTable.clubIdColumn + " INTEGER")
                        // Fills the new club id of every navigation item with the primary club id
                        // read from preferences, written straight into the SQL text, and WHERE 1
                        // matches all rows; with a primary club id of 42 the statement ends in "=
                        // 42 WHERE 1".
                        db.execSqlSafely("UPDATE " + NavigationItemTable.tableName +
                                " SET " + NavigationItemTable.clubIdColumn +
                                " = " + VelratoAppBase.prefs.primaryClubId +
                                " WHERE 1")
                    }
                    51 -> VelratoAppBase.syncPrefs.setTimestamp(0L, ActivityDefinitionTable.tableName)
                    52 -> VelratoAppBase.syncPrefs.setTimestamp(0L, BodyMetricTable.tableName)
                    // Stores 0 as the selected period; putInt takes the value first and the key
                    // second in every call in this file, unlike putBoolean at step 117, which
                    // takes the key first.
                    53 -> VelratoAppBase.prefs.putInt(0, "usersettings.selected_period")
                    54 -> {
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.servicesColumn + " TEXT")
                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.printLogoColumn + " TEXT")
                        VelratoAppBase.syncPrefs.setTimestamp(0L, ClubTable.tableName)
                    }
                    // SQLite fills the new NOT NULL column with its default of 1 on every existing
                    // body metric row, so all metrics stored before this step end with manual = 1.
                    55 -> db.execSqlSafely("alter table " + BodyMetricTable.tableName + " add column " + BodyMetricTable.manualColumn + " INTEGER NOT NULL DEFAULT(1)")
                    56 -> CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                    62 -> {
                        // Deletes every fitgroup row, then adds the NOT NULL pending_invitation
                        // column with default 0 and resets five sync timestamps.
                        db.execSqlSafely("DELETE FROM fitgroup")
                        db.execSqlSafely("alter table fitgroup add column pending_invitation INTEGER NOT NULL DEFAULT(0)")
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
                    }
                    64 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    65 -> {
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.externalOriginColumn + " TEXT")
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.externalActivityIdColumn + " TEXT")
                    }
                    // Steps 66, 73, 97, 113, 119 and 138 only reset the club sync timestamp and
                    // run no SQL.
                    66 -> CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    67 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    68 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.BANNER)

                        val clubFeatureTable = ClubFeatureTable()
                        clubFeatureTable.createTable(db)

                        val customHomeScreenSettingsTable = CustomHomeScreenSettingsTable()
                        customHomeScreenSettingsTable.createTable(db)

                        db.execSqlSafely("alter table " + ClubTable.tableName + " add column " + ClubTable.superclubIdColumn + " INTEGER")
                    }
                    69 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)

                        val achievementDefinitionTable = AchievementDefinitionTable()
                        achievementDefinitionTable.createTable(db)

                        val achievementInstanceTable = AchievementInstanceTable()
                        achievementInstanceTable.createTable(db)

                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.clientIdColumn + " TEXT")

                        db.execSqlSafely("alter table " +
                                ClubTable.tableName + " add column " +
                                ClubTable.affiliateShopLinkColumn + " TEXT")
                    }
                    70 -> {
                        // Drops and recreates the ElraLor table, so every stored row in it is
                        // lost; the activity table gets local and remote ElraLor link columns, the
                        // activity definition index is created, and the three plan definition sync
                        // timestamps are reset.
                        DatabaseUtils.dropTable(db, ElraLorTable.tableName)
                        val elraLorTable: ElraLorTable = ElraLorTable()
                        elraLorTable.createTable(db)
                        db.execSqlSafely("alter table " + ActivityTable.tableName +
                                " add column " + ActivityTable.elraLorLocalIdColumn + " INTEGER")
                        db.execSqlSafely("alter table " + ActivityTable.tableName +
                                " add column " + ActivityTable.elraLorIdColumn + " INTEGER")
                        db.execSqlSafely(ActivityDefinitionTable.createIndexSql)

                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    71 -> {
                        // For the four listed build flavours, step 71 repeats step 70: the ElraLor
                        // table is dropped again, and the ALTER TABLE calls for the activity link
                        // columns fail on the existing columns and are recorded by execSqlSafely.
                        // Other builds without coaching features get the notification table and a
                        // device registration instead, and coaching builds outside the list get
                        // nothing.
                        val affectedFlavours = listOf("examplecoachpt", "sportyx", "lijfstijl", "evitazorg")
                        if (affectedFlavours.contains(BuildFlavourConfig.flavour)) {
                            DatabaseUtils.dropTable(db, ElraLorTable.tableName)
                            val elraLorTable: ElraLorTable = ElraLorTable()
                            elraLorTable.createTable(db)
                            db.execSqlSafely("alter table " + ActivityTable.tableName +
                                    " add column " + ActivityTable.elraLorLocalIdColumn + " INTEGER")
                            db.execSqlSafely("alter table " + ActivityTable.tableName +
                                    " add column " + ActivityTable.elraLorIdColumn + " INTEGER")
                            db.execSqlSafely(ActivityDefinitionTable.createIndexSql)
                            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        } else if (!hasCoachingFeatures()) {
                            val notificationTable = NotificationTable()
                            notificationTable.createTable(db)
                            DeviceRegistrationDataMapper().registerDevice()
                        }
                    }
                    72 -> {
                        db.execSqlSafely("alter table " + ActivityTable.tableName +
                                " add column " + ActivityTable.userIdColumn + " INTEGER")
                        db.execSqlSafely("alter table " + ActivityTable.tableName +
                                " add column " + ActivityTable.planInstanceLocalIdColumn + " INTEGER")
                        db.execSqlSafely("alter table " + ActivityTable.tableName +
                                " add column " + ActivityTable.planInstanceIdColumn + " INTEGER")
                        db.execSqlSafely("alter table " + BodyMetricTable.tableName + " add column " + BodyMetricTable.userIdColumn + " INTEGER")
                        // The user id read from preferences, 0 if absent, is written into the SQL
                        // text; only activities with a non-null timestamp receive it, while every
                        // body metric row does. With profile.userid 7, the first UPDATE sets user
                        // id 7 on those activities.
                        db.execSqlSafely("UPDATE " + ActivityTable.tableName +
                                " SET " + ActivityTable.userIdColumn + " = " +
                                VelratoAppBase.prefs.sharedPreferences.getInt("profile.userid", 0) +
                                " WHERE " + ActivityTable.timestampColumn + " IS NOT NULL")
                        db.execSqlSafely("UPDATE " + BodyMetricTable.tableName +
                                " SET " + BodyMetricTable.userIdColumn + " = " +
                                VelratoAppBase.prefs.sharedPreferences.getInt("profile.userid", 0))

                        if (!hasCoachingFeatures()) {
                            // These two index statements use execSQL directly, so unlike the
                            // surrounding calls an exception here propagates out of onUpgrade.
                            db.execSQL(ActivityTable.userIdIndexSql)
                            db.execSQL(BodyMetricTable.typeUserIdIndexSql)

                            val planInstanceTable = PlanInstanceTable()
                            planInstanceTable.createTable(db)
                        }
                    }
                    73 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    74 -> {
                        val checkInBarcodeTable = CheckInBarcodeTable()
                        checkInBarcodeTable.createTable(db)
                    }
                    75 -> {
                        // Drops a table named plan_instance and creates PlanInstanceTable, then
                        // resets the plan instance sync timestamp; step 72 already created
                        // PlanInstanceTable for non-coaching builds.
                        DatabaseUtils.dropTable(db, "plan_instance")
                        val planInstanceTable = PlanInstanceTable()
                        planInstanceTable.createTable(db)

                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_INSTANCE)
                    }
                    76 -> {
                        // The new set type columns are NOT NULL DEFAULT 0, so SQLite writes 0 into
                        // every existing activity row and every existing definition row.
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.setTypeColumn + " INTEGER NOT NULL DEFAULT 0")
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.secondsInSetsColumn + " TEXT")
                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.restsAfterSetsColumn + " TEXT")
                        // Fills the rests-after-sets column with five copies of the rest period
                        // joined by SQLite's || operator, only for rows whose rest period is not
                        // NULL; the definition table gets the same treatment below.
                        db.execSqlSafely(" UPDATE " + ActivityTable.tableName + " SET " + ActivityTable.restsAfterSetsColumn + " = " +
                                ActivityTable.instRestPeriodColumn + " || " +
                                ActivityTable.instRestPeriodColumn + " || " +
                                ActivityTable.instRestPeriodColumn + " || " +
                                ActivityTable.instRestPeriodColumn + " || " +
                                ActivityTable.instRestPeriodColumn + " WHERE " + ActivityTable.instRestPeriodColumn + " IS NOT NULL")

                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.defSetType + " INTEGER NOT NULL DEFAULT 0")
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.defSecondsInSets + " TEXT")
                        db.execSqlSafely("alter table " + ActivityDefinitionTable.tableName + " add column " + ActivityDefinitionTable.defRestsAfterSets + " TEXT")
                        db.execSqlSafely(" UPDATE " + ActivityDefinitionTable.tableName + " SET " + ActivityDefinitionTable.defRestsAfterSets + " = " +
                                ActivityDefinitionTable.restPeriod + " || " +
                                ActivityDefinitionTable.restPeriod + " || " +
                                ActivityDefinitionTable.restPeriod + " || " +
                                ActivityDefinitionTable.restPeriod + " || " +
                                ActivityDefinitionTable.restPeriod + " WHERE " + ActivityDefinitionTable.restPeriod + " IS NOT NULL")
                    }
                    77 -> {
                        // Drops and recreates the social update table, discarding its rows, and
                        // adds a NOT NULL link flag defaulting to 0 to every activity.
                        DatabaseUtils.dropTable(db, SocialUpdateTable.tableName)
                        val socialUpdateTable = SocialUpdateTable()
                        socialUpdateTable.createTable(db)

                        db.execSqlSafely("alter table " + ActivityTable.tableName + " add column " + ActivityTable.linkedToNextInOrderColumn + " INTEGER NOT NULL DEFAULT 0")
                    }
                    79 -> {
                        // Rebuilds fitgroup from GroupTable's definition, discarding its rows, and
                        // resets the group sync timestamp.
                        DatabaseUtils.dropTable(db, "fitgroup")
                        val groupTable = GroupTable()
                        groupTable.createTable(db)

                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.GROUPS)
                    }
                    80 -> db.execSqlSafely("alter table " + ElraLorTable.tableName + " add column " + ElraLorTable.equipmentKeysColumn + " TEXT")
                    86, 87 -> {
                        db.execSqlSafely("alter table " + ElraLorTable.tableName + " add column " + ElraLorTable.privacySettingColumn + " INTEGER")

                        // The check uses newVersion, not i, so it passes only when the whole
                        // upgrade ends at 86 or 87; an upgrade from 85 to 87 stores the value on
                        // both passes, and an upgrade to 141 never stores it.
                        if (newVersion <= 87) {
                            // Store the tables version when the upgrade ends at 86 or 87
                            VelratoAppBase.prefs.putInt(5, "database_tables_version")
                        }
                    }
                    92 -> {
                        // Lowers the stored workout filter level by one, with 0 passed as the
                        // fallback; a stored 3 becomes 2, and a fallback of 0 is stored as -1.
                        val workoutFilterLevel = VelratoAppBase.prefs.getOrPutInt("usersettings.workout_filter_level", 0)
                        VelratoAppBase.prefs.putInt(workoutFilterLevel - 1, "usersettings.workout_filter_level")
                    }
                    95 -> {
                        val workoutReminderHourOfDay = VelratoAppBase.prefs.getOrPutInt("usersettings.reminder.workout.hourofday", 0)
                        val workoutReminderMinute = VelratoAppBase.prefs.getOrPutInt("usersettings.reminder.workout.minute", 0)

                        // Only a reminder at exactly 9:00 is moved, and any other stored time is
                        // kept; both the hour and the minute are read with 0 as the fallback.
                        if (workoutReminderHourOfDay == 9 && workoutReminderMinute == 0) {
                            // Randomize default reminder times between 4 pm and 5 pm
                            val random = Random()
                            // nextInt(13) returns 0 to 12, so the offset is a multiple of 5 from 0
                            // to 60, and the 60 case becomes 17:00 so the minute stays below 60.
                            // Example: nextInt gives 7, the offset is 35, and the reminder becomes
                            // 16:35.
                            val minutesAfterFourPm = random.nextInt(13) * 5
                            val hourOfDay: Int
                            val minute: Int
                            if (minutesAfterFourPm == 60) {
                                hourOfDay = 17
                                minute = 0
                            } else {
                                hourOfDay = 16
                                minute = minutesAfterFourPm
                            }
                            VelratoAppBase.prefs.putInt(hourOfDay, "usersettings.reminder.workout.hourofday")
                            VelratoAppBase.prefs.putInt(minute, "usersettings.reminder.workout.minute")
                        }
                    }
                    96 -> {
                        // Sets the plan definition mine and club sync timestamps to a fixed point
                        // given in seconds; step 98 repeats exactly the same two writes.
                        val firstDecember2018 = Timestamp.Factory.fromSeconds(1543665600L)
                        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE, firstDecember2018)
                        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB, firstDecember2018)
                    }
                    97 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    98 -> {
                        val firstDecember2018 = Timestamp.Factory.fromSeconds(1543665600L)
                        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE, firstDecember2018)
                        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB, firstDecember2018)
                    }
                    105 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_USED)
                    }
                    109 -> {
                        // Sets dirty = 1 only on ElraLor rows whose isMine flag is 1, leaving
                        // other rows unchanged, then resets the mine plan definition sync
                        // timestamp.
                        db.execSqlSafely("UPDATE " + ElraLorTable.tableName +
                                " SET " + ElraLorTable.dirtyColumn + " = 1 " +
                                "WHERE " + ElraLorTable.isMineColumn + " = 1")
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                    }
                    112 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    // Version 113 also appears in getTablesForVersion, where it creates the club
                    // subscribed content table; here it only resets the club sync timestamp.
                    113 -> CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    116 -> {
                        VelratoAppBase.prefs.remove("usersettings.activity_list_item_display_density_option")
                    }
                    117 -> {
                        // Keep the pro flag for pro users whose profile was updated within the last 30 days
                        val prefs = VelratoAppBase.prefs
                        // The window is 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, and the L
                        // suffix keeps the product a Long because that value is above
                        // Int.MAX_VALUE (2,147,483,647). member.pro is set to true only when all
                        // three checks pass; otherwise it is set to false, including when
                        // profile.lastupdate is absent and its fallback of 0 makes the elapsed
                        // time huge.
                        prefs.putBoolean("member.pro", prefs.needsAuthTypeMigration() &&
                                prefs.getBoolean("profile.prouser") &&
                                (System.currentTimeMillis() - prefs.getLong("profile.lastupdate", 0)) < 30L * 24 * 60 * 60 * 1000)
                    }
                    // Unlike most steps, this sets the activity sync start to a computed day
                    // instead of resetting the timestamp.
                    118 -> {
                        // Only sync activities of the last 90 days
                        CommonSyncTimestampTracker.setTimestamp(
                                CommonSyncTimestampTracker.Options.ACTIVITY, Timestamp.Factory.startOfDayOffset(-90)
                        )
                    }
                    119 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    // Version 123 also appears in getTablesForVersion for the video on demand
                    // table; here it resets the body metric definition sync timestamp.
                    123 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
                    }
                    124 -> {
                        // Coaching builds delete the stored push token at this version; other
                        // builds do nothing.
                        if (hasCoachingFeatures()) {
                            DeviceRegistrationDataMapper.deleteToken()
                        }
                    }
                    125 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    130 -> {
                        // -1 is both the fallback and the marker for no selection, so only a real
                        // stored value is shifted; a stored 2 becomes 3.
                        val selectedPeriod = VelratoAppBase.prefs.getOrPutInt("usersettings.selected_period", -1)

                        if (selectedPeriod != -1) {
                            // If a period was selected, shift it by one
                            VelratoAppBase.prefs.putInt(selectedPeriod + 1, "usersettings.selected_period")
                        }
                    }
                    138 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    140 -> {
                        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.VIDEO_ON_DEMAND)
                    }
                    141 -> {
                        // Non-coaching builds delete ElraLor rows whose privacy setting equals the
                        // STAFF value, and reset the used plan definition sync timestamp only when
                        // at least one row was deleted; an error in the DELETE counts as zero
                        // changes.
                        if (!hasCoachingFeatures()) {
                            if (db.execSqlCountingChanges("DELETE FROM " + ElraLorTable.tableName
                                            + " WHERE " + ElraLorTable.privacySettingColumn + " = " + Privacy.STAFF.technicalValue) > 0) {
                                CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_USED)
                            }
                        }
                    }
                    else -> Logger.logWithTag("onUpgrade: hit default branch!", "VelratoDB")
                }
            }
            // Marks the transaction successful and ends it, committing the SQL changes of every
            // step together.
            db.setTransactionSuccessful()
            db.endTransaction()
        } else {
            // When the new version is not higher, only these five tables are dropped, each only if
            // present, before onCreate runs.
            Logger.recordMessage("Drop database")
            db.execSQL("drop table if exists " + ElraLorTable.tableName)
            db.execSQL("drop table if exists " + ActivityDefinitionTable.tableName)
            db.execSQL("drop table if exists " + ActivityInstructionTable.tableName)
            db.execSQL("drop table if exists " + ActivityTable.tableName)
            db.execSQL("drop table if exists " + BodyMetricTable.tableName)
            onCreate(db)
        }
    }

    /**
     * Reads the has_coaching_features boolean resource on every call; the result chooses the
     * coaching tables in the schema lists and branches several upgrade steps.
     */
    fun hasCoachingFeatures(): Boolean {
        return context.resources.getBoolean(R.bool.has_coaching_features)
    }

    companion object {

        /**
         * Runs one SQL statement and records any exception instead of throwing, so a failing
         * statement, such as adding a column that already exists, is logged and the upgrade goes
         * on with the next statement in the same transaction.
         */
        private fun SQLiteDatabase.execSqlSafely(sql: String) {
            try {
                execSQL(sql)
            } catch (err: Exception) {
                Logger.recordException(err)
            }
        }

        /**
         * Runs a statement and returns SQLite's changes(), the number of rows changed by the most
         * recent INSERT, UPDATE or DELETE on this connection; any exception is recorded and
         * reported as 0. Step 141 uses the count to decide whether the DELETE removed anything.
         */
        private fun SQLiteDatabase.execSqlCountingChanges(sql: String): Int {
            return try {
                execSQL(sql)

                compileStatement("SELECT changes()").simpleQueryForLong().toInt()
            } catch (err: Exception) {
                Logger.recordException(err)
                0
            }
        }

    }

}
