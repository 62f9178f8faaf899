/*
 * Fixed set of chronic diseases. Each constant pairs a string resource for display with a
 * technicalValue, a lowercase snake_case string. Code that reads these needs both the R resources
 * and the technical strings to stay stable.
 */
package velrato.android.coaching.domain.model.medicalinfo

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Constants keep their declaration order in values() and ordinal. Inserting or reordering entries
 * shifts the ordinals of the later ones, while the technicalValue strings stay unchanged.
 */
enum class ChronicDisease(val nameResId: Int, val technicalValue: String) {
    BURNOUT(R.string.chronic_disease_burnout, "burnout"),
    CFS(R.string.chronic_disease_cfs, "cfs"),
    CANCER(R.string.chronic_disease_cancer, "cancer"),
    CARDIOVASCULAR(R.string.chronic_disease_cardiovascular, "cardiovascular"),
    LUNGS(R.string.chronic_disease_lungs, "lungs"),
    BACK_SHOULDER_NECK(R.string.chronic_disease_back_shoulder_neck, "back_shoulder_neck"),
    DIABETES(R.string.chronic_disease_diabetes, "diabetes"),
    FIBROMYALGIA(R.string.chronic_disease_fibromyalgia, "fibromyalgia"),
    INSULIN_RESISTANCE(R.string.chronic_disease_insulin_resistance, "insulin_resistance"),
    METABOLIC_SYNDROME(R.string.chronic_disease_metabolic_syndrome, "metabolic_syndrome"),
    MSD(R.string.chronic_disease_msd, "msd"),
    OSTEOARTHRITIS(R.string.chronic_disease_osteoarthritis, "osteoarthritis"),
    OSTEOPOROSIS(R.string.chronic_disease_osteoporosis, "osteoporosis"),
    OBESITY(R.string.chronic_disease_obesity, "obesity"),
    ARTHRITIS(R.string.chronic_disease_arthritis, "arthritis")
}
