/*
 * Gives the habits' database code an injectable DataMapper that needs no dependencies.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class HabitDataMapper @Inject constructor() : DataMapper()
