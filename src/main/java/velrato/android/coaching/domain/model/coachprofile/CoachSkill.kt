/*
 * Coach skills, each paired with a display string resource and the lowercase value the API uses.
 * Every technicalValue equals its constant name in lowercase. CoachProfileMapper parses incoming
 * skills by uppercasing them to a constant name and sends technicalValue outward. Renaming a
 * constant without its value would make matching skills drop silently on parse.
 */
package velrato.android.coaching.domain.model.coachprofile

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class CoachSkill(@StringRes val nameResId: Int, val technicalValue: String) {
    FITNESS_STRENGTH(R.string.fitness_strength_training, "fitness_strength"),
    PERFORMANCE(R.string.sport_performance_training, "performance"),
    REHAB(R.string.rehab_training, "rehab"),
    DANCE(R.string.dance_training, "dance"),
    YOGA(R.string.yoga, "yoga"),
    PILATES(R.string.pilates, "pilates"),
    CROSSFIT(R.string.crossfit_training, "crossfit"),
    BOOTCAMP(R.string.bootcamp_training, "bootcamp"),
    MARTIAL_ARTS(R.string.matrial_arts, "martial_arts"),
    SWIMMING(R.string.swimming, "swimming"),
    EMS(R.string.ems_training, "ems"),
    NUTRITION_COACHING(R.string.nutrition_coaching_v1,"nutrition_coaching"),
    LIFESTYLE_COACHING(R.string.lifestyle_coaching,"lifestyle_coaching"),
    LIFE_COACHING(R.string.life_coaching, "life_coaching"),
    FLEXIBILITY(R.string.flexibility, "flexibility");

    companion object
}
