/*
 * Lists the activity levels for the Onyx scale's daily target, each pairing the id stored in
 * preferences with its display string.
 */
package velrato.android.features.devices.domain.model.onyx.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class NeoHealthOnyxActivityLevel(val id: Int, @StringRes val activityLevelResId:  Int ) {
  LEVEL_ONE(0, R.string.activity_level_1),
  LEVEL_TWO(1,R.string.activity_level_2);

  companion object
}
