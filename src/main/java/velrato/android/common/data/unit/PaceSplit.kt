package velrato.android.common.data.unit

class PaceSplit(val elevation: Double, val time: Double, val distance: Double)
