package velrato.android.virtuagym

/**
 * How do i use this?
 * - Write a entry below
 * - Set [isEnabled] to true so you can see it
 * - Implement a feature behind a check on [isEnabled]
 * - Put the Owner in here so we can find it later
 */
enum class FitnessDevFeatures(val isEnabled: Boolean = false) {
    /**
     * No features are declared, so there are currently no entries to check.
     */
    ;

    class Helper {
        companion object {
            /**
             * The alpha check looks at a fixed version string, so it only changes when that string
             * does.
             */
            private val isAlphaBuild = "10.7.2".contains("alpha")
            /**
             * Both flavour checks read the flavour once, when the companion loads, so later
             * changes to it are not seen.
             */
            private val isCoachingFlavour = BuildFlavourConfig.flavour == "coaching"
            private val isVirtuagymFlavour = BuildFlavourConfig.flavour == "virtuagym"
        }
    }
}
