/*
 * Loads the active user's latest body metrics and their definitions, then turns them into
 * pie-chart slices, list rows and a weight label for the body composition card. updateData fills
 * the shared state on the default dispatcher: the metric lists split by type, and the definition
 * list. The getters only read that state, so they see empty data until updateData has run. List
 * rows for fat, muscle, bone mass and body water come from a per-instance cache built on first use
 * from the loaded definition names. The header row and the computed tissue row are made fresh on
 * each build.
 */
package velrato.android.virtuagym.presentation.widget.card.bodycomposition.model

import android.graphics.Color
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import javax.inject.Inject

/**
 * Dependencies are field-injected, so none of them may be used before injection completes; the
 * empty constructor only lets the injector create the instance.
 */
class BodyCompositionInteractor @Inject constructor() {

    @Inject
    lateinit var pieChartItemMapper: PieChartItemMapper

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var bodyCompositionListItemMapper: BodyCompositionListItemMapper

    @Inject
    lateinit var listItemFactory: BodyCompositionListItemFactory

    @Inject
    lateinit var bodyMetricValueUnitFormatter: BodyMetricValueUnitFormatter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var definitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    /**
     * Holds the latest reading per type for all five keys, in allMetricKeys order, with types that
     * have no reading left out; weight comes first when present.
     */
    internal var bodyMetrics: List<BodyMetric> = listOf()
    /**
     * Holds the fat, muscle and bone mass readings; its size caps how many pie slices are made.
     */
    private var compositionMetrics: List<BodyMetric> = listOf()

    /**
     * Holds the composition readings plus body water, with body water last when present because of
     * the key order.
     */
    private var tissueMetrics: List<BodyMetric> = listOf()
    /**
     * Loaded once by updateData; while it is empty, each update reloads definitions as well as
     * readings.
     */
    private var bodyMetricDefinitions: List<BodyMetricDefinition> = listOf()

    /**
     * Shared across calls and cleared at the start of each build, so a metric that later
     * disappears loses its row. Duplicates within a build are skipped by equality of
     * BodyCompositionListItem.
     */
    private val listItems = mutableListOf<BodyCompositionListItem>()
    /**
     * Keyed by metric type. It is filled once when empty and never rebuilt, so row names stay
     * those of the definitions known at that first fill.
     */
    private val listItemCache = hashMapOf<String, BodyCompositionListItem>()

    companion object {
        private val compositionMetricKeys = listOf(
            "fat",
            "muscle_perc",
            "bonemass_percent",
        )

        private val tissueMetricKeys = listOf(
            "fat",
            "muscle_perc",
            "bonemass_percent",
            "bodywater",
        )

        // This order sets the order of fetched readings, which the pie and list code rely on.
        private val allMetricKeys = listOf(
            "weight",
            "fat",
            "muscle_perc",
            "bonemass_percent",
            "bodywater",
        )

        // Builds the four colored rows only when the cache is empty. If the definition list is
        // still empty at that moment, the rows get blank names, and those blank names stay cached.
        private fun getListItemCache(interactor: BodyCompositionInteractor): HashMap<String, BodyCompositionListItem> {
            val cache = interactor.listItemCache
            if (cache.isEmpty()) {
                val fatItem = BodyCompositionListItemFactory.create(
                    interactor.resourceRetriever.getColor(R.color.fat),
                    "fat",
                    interactor.getDefinitionValue("fat")
                )
                val muscleItem = BodyCompositionListItemFactory.create(
                    interactor.resourceRetriever.getColor(R.color.muscle),
                    "muscle_perc",
                    interactor.getDefinitionValue("muscle_perc")
                )
                val boneMassItem = BodyCompositionListItemFactory.create(
                    interactor.resourceRetriever.getColor(R.color.bonemass_percent),
                    "bonemass_percent",
                    interactor.getDefinitionValue("bonemass_percent")
                )
                val bodyWaterItem = BodyCompositionListItemFactory.create(
                    interactor.resourceRetriever.getColor(R.color.bodywater),
                    "bodywater",
                    interactor.getDefinitionValue("bodywater")
                )
                cache["fat"] = fatItem
                cache["muscle_perc"] = muscleItem
                cache["bonemass_percent"] = boneMassItem
                cache["bodywater"] = bodyWaterItem
            }
            return cache
        }

        // Loads definitions before readings; the constant true is what updateData returns on this
        // path.
        private suspend fun fetchBodyMetricsAndDefinitions(interactor: BodyCompositionInteractor): Boolean {
            interactor.fetchBodyMetricDefinitions()
            interactor.fetchBodyMetrics()
            return true
        }

        // Subtracts each percentage from 100 and clamps at zero. For example, 20, 40 and 5 give
        // 35, while 60, 40 and 5 give 0. An empty list gives 100.
        private fun calculateRemainingPercentage(compositions: List<Float>): Float {
            var tissue = 100f
            for (composition in compositions) {
                tissue -= composition
            }

            return if (tissue < 0) 0f else tissue
        }

        // Sums the converted fat, muscle and bone mass values and shows what is left of 100 as the
        // tissue row, formatted to one decimal in the default locale. When only body water is
        // present the sum is zero, so the row reads 100.0 %. A remainder of zero, or any exception
        // while converting or formatting, yields null.
        private suspend fun createTissueListItem(interactor: BodyCompositionInteractor, bodyMetrics: List<BodyMetric>, listPosition: Int): BodyCompositionListItem? {
            try {
                val compositions = mutableListOf<Float>()

                for (metric in bodyMetrics) {
                    if ("fat" == metric.type ||
                        "muscle_perc" == metric.type ||
                        "bonemass_percent" == metric.type
                    ) {
                        compositions.add(interactor.bodyMetricUnitSystemConverter.getValue(metric))
                    }
                }

                val tissuePercentage = calculateRemainingPercentage(compositions)

                // A zero remainder means the composition already fills the whole, so no tissue row
                // is shown.
                if (tissuePercentage > 0) {
                    val name = interactor.resourceRetriever.getString(R.string.body_composition_tissue)
                    val value = String.format(Locale.getDefault(), "%.1f %s", tissuePercentage, "%")
                    return BodyCompositionListItem("tissue", name, value, listPosition, false)
                }
            } catch (e: Throwable) {
                // Any failure leaves the tissue item out of the list
            }

            return null
        }
    }

    private suspend fun fetchBodyMetricDefinitions() {
        bodyMetricDefinitions = getBodyMetricDefinitions(allMetricKeys)
    }

    /**
     * Readings come back in allMetricKeys order and are copied into three lists. A fat reading
     * lands in all three, body water only in the tissue and full lists, and weight only in the
     * full list. The fields are replaced only after the loop finishes.
     */
    private suspend fun fetchBodyMetrics() {
        val metrics = getBodyMetrics(allMetricKeys)

        val allBodyMetrics = mutableListOf<BodyMetric>()
        val compositionMetrics = mutableListOf<BodyMetric>()
        val tissueCompositionMetrics = mutableListOf<BodyMetric>()

        for (metric in metrics) {
            if (tissueMetricKeys.contains(metric.type)) {
                tissueCompositionMetrics.add(metric)
            }
            if (compositionMetricKeys.contains(metric.type)) {
                compositionMetrics.add(metric)
            }
            allBodyMetrics.add(metric)
        }

        this.bodyMetrics = allBodyMetrics
        this.tissueMetrics = tissueCompositionMetrics
        this.compositionMetrics = compositionMetrics
    }

    /**
     * Does one repository lookup per key and skips types without a definition, so the result may
     * be shorter than the key list.
     */
    private suspend fun getBodyMetricDefinitions(typeKeys: List<String>): List<BodyMetricDefinition> {
        val bodyMetricDefinitions = mutableListOf<BodyMetricDefinition>()
        for (typeKey in typeKeys) {
            val definition = definitionRepository.getByType(typeKey)
            definition?.let { bodyMetricDefinitions.add(it) }
        }

        return bodyMetricDefinitions
    }

    private suspend fun getBodyMetrics(typeKeys: List<String>): List<BodyMetric> {
        val bodyMetrics = arrayListOf<BodyMetric>()

        for (typeKey in typeKeys) {
            // Keeps only the newest reading of each type for the active user.
            val metric = bodyMetricRepository.findLatestByTypeForUser(userDetails.activeUserId, typeKey)
            metric?.let { bodyMetrics.add(it) }
        }

        return bodyMetrics
    }

    /**
     * Searches linearly and returns the first matching definition's name, or an empty name when
     * none matches.
     */
    private fun getDefinitionValue(typeKey: String): String {
        for (bodyMetricDefinition in bodyMetricDefinitions) {
            if (bodyMetricDefinition?.type.equals(typeKey)) {
                return bodyMetricDefinition?.name.orEmpty()
            }
        }
        return ""
    }

    /**
     * Reads from the last loaded readings and returns 0 when no body water reading was found;
     * otherwise the value goes through the unit system converter.
     */
    suspend fun getLatestBodyWaterPercentage(): Float {
        val latest = bodyMetrics.firstOrNull { "bodywater".equals(it.type) }
        return if (latest == null) {
            0f
        } else {
            bodyMetricUnitSystemConverter.getValue(latest)
        }
    }

    /**
     * Walks the tissue readings but stops once there are as many slices as composition readings.
     * Body water is always the last tissue reading, so this leaves it out. With fat and body water
     * loaded, for instance, the loop makes one slice at position 0.
     */
    suspend fun getPieChartItemsForBodyMetrics(): List<PieChartItem> {
        return withContext(Dispatchers.Default) {
            val items = mutableListOf<PieChartItem>()
            val iterator = tissueMetrics.iterator()
            var listPosition = 0
            while (iterator.hasNext() && listPosition < compositionMetrics.size) {
                val metric = iterator.next()
                items.add(pieChartItemMapper.create(metric, listPosition++.toFloat()))
            }
            return@withContext items
        }
    }

    /**
     * Rebuilds the shared list in place and returns that same list object, so a caller holding an
     * earlier result sees it change on the next call. Row order is a header at index 0, then the
     * tissue row, then cached rows for each non-weight reading in key order.
     */
    suspend fun getListItemsForBodyMetrics(): MutableList<BodyCompositionListItem> {
        return withContext(Dispatchers.Default) {
            val list = listItems
            list.clear()
            val compositionListItemCache = getListItemCache(this@BodyCompositionInteractor)
            var listPosition = 0

            if (tissueMetrics.isNotEmpty()) {
                // The last tissue reading is body water when present, otherwise the last of bone
                // mass, muscle or fat.
                val metric = tissueMetrics.last()

                // The position counter advances even if the mapper returns null, so the tissue row
                // always gets position 1.
                val listItem = bodyCompositionListItemMapper.fromBodyMetric(metric).also { listPosition++ }

                if (listItem != null && !list.contains(listItem)) {
                    list.add(0, listItem)
                }
            } else {
                // With no tissue readings, a transparent placeholder takes the header slot and no
                // tissue row follows.
                val listItem = BodyCompositionListItemFactory.create(Color.TRANSPARENT, "", "").also { listPosition++ }
                if (!list.contains(listItem)) {
                    list.add(0, listItem)
                }
            }

            if (tissueMetrics.isNotEmpty()) {
                val listItem = createTissueListItem(this@BodyCompositionInteractor, tissueMetrics, listPosition++)
                if (listItem != null && !list.contains(listItem)) {
                    list.add(listItem)
                }
            }

            val iterator = bodyMetrics.iterator()

            while (iterator.hasNext()) {
                val metric = iterator.next()
                if ("weight".equals(metric.type)) {
                    continue
                }

                // Types without a cached row are skipped, and the equality check keeps a row that
                // matches the header from appearing twice.
                val listItem = compositionListItemCache[metric.type]
                listItem?.let {
                    if (!list.contains(listItem)) {
                        list.add(listItem)
                    }
                }
            }

            return@withContext list
        }
    }

    /**
     * Returns true after a full load, or Unit after a readings-only refresh. The getters see new
     * data only after this completes.
     */
    suspend fun updateData(): Any {
        return withContext(Dispatchers.Default) {
            if (bodyMetricDefinitions.isEmpty()) {
                fetchBodyMetricsAndDefinitions(this@BodyCompositionInteractor)
            } else {
                fetchBodyMetrics()
            }
        }
    }

    private fun getWeightMetric(): BodyMetric? {
        return bodyMetrics.firstOrNull { "weight".equals(it.type) }
    }

    /**
     * The weight definition is fetched fresh here, but the reading comes from the last update. If
     * either is missing, users with coaching features see a dash with their weight unit. Other
     * users see the weight stored in their profile with its unit name.
     */
    suspend fun getWeightText(): String {
        val weightDefinition = definitionRepository.getByType("weight")
        val weightMetric = getWeightMetric()

        return if (weightMetric != null && weightDefinition != null) {
            bodyMetricValueUnitFormatter.format(weightMetric, weightDefinition)
        } else {
            if (userDetails.hasCoachingFeatures()) {
                val currentWeightUnitString = resourceRetriever.getString(userDetails.getWeightUnit().nameResId)
                " - $currentWeightUnitString"
            } else {
                userDetails.getWeight().let { weight ->
                    val unit = weight.unit
                    val unitName = resourceRetriever.getString(unit.nameResId)
                    "${weight.toDisplayString()} $unitName"
                }
            }
        }
    }
}
