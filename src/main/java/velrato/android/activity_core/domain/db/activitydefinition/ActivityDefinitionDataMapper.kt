/*
 * Declares an injectable mapper with no body that inherits DataMapper and takes on its Insert
 * contract for ActivityDefinition.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class ActivityDefinitionDataMapper @Inject constructor() : DataMapper(), DataMapper.Insert<ActivityDefinition>
