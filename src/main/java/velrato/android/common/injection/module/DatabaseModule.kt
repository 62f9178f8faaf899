/*
 * Module carrying the SQLiteDatabase passed at construction to the components using it.
 */
package velrato.android.common.injection.module

import android.database.sqlite.SQLiteDatabase
import dagger.Module

@Module
class DatabaseModule(@JvmField val database: SQLiteDatabase)
