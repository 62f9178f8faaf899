package velrato.android.activity_core.domain.model.activitydefinition

import javax.inject.Inject

class ActivityEquipmentMapper @Inject constructor() {

    companion object {

        /**
         * Parses technical equipment names and user friendly equipment names, and creates
         * corresponding [ActivityEquipment] objects
         *
         * @param userFriendlyCommaSeparatedNames the user friendly names
         * @param technicalCommaSeparatedNames the technical names
         *
         * @return list of parsed [ActivityEquipment] (empty if a value is missing or the name counts differ)
         */
        @JvmStatic
        fun parseEquipmentList(userFriendlyCommaSeparatedNames: String?, technicalCommaSeparatedNames: String?): ArrayList<ActivityEquipment> {
            // The equipment names are passed as comma separated strings
            val equipment = ArrayList<ActivityEquipment>()

            // If either string is null or empty, nothing is paired and an empty list is returned.
            if (technicalCommaSeparatedNames.isNullOrEmpty() || userFriendlyCommaSeparatedNames.isNullOrEmpty()) {
                return equipment
            }

            // If there are no comma separated values, just add the single values
            if (!(technicalCommaSeparatedNames.indexOf(',') > 0 && userFriendlyCommaSeparatedNames.indexOf(", ") > 0)) {
                equipment.add(ActivityEquipment(technicalCommaSeparatedNames, userFriendlyCommaSeparatedNames))
            } else {
                // Split the lists into arrays
                val humanFriendlyEquipmentList = userFriendlyCommaSeparatedNames.split(", ").toTypedArray()
                // The technical names are split on a bare comma, with no trimming, so "bar, mat"
                // would keep the leading space in " mat".
                val technicalEquipmentList = technicalCommaSeparatedNames.split(",").toTypedArray()

                // For each technical name, retrieve the friendly name
                if (technicalEquipmentList.size == humanFriendlyEquipmentList.size) {
                    for (i in technicalEquipmentList.indices) {
                        equipment.add(ActivityEquipment(technicalEquipmentList[i], humanFriendlyEquipmentList[i]))
                    }
                }
            }
            return equipment
        }
    }
}
