/*
 * Holds items in a plain list and buckets them into square cells by screen position. Each occupied
 * cell becomes one cluster, and clusters come out in the order of each cell's first item.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering

import com.google.android.gms.maps.Projection

/**
 * Keeps the items and groups them by a square grid of [gridSizePx] screen pixels over the visible
 * projection. Callers guard it with [ClusterManager.algorithmLock].
 */
class GridAlgorithm<T : ClusterItem>(private val gridSizePx: Int = 100) {
    val items = ArrayList<T>()

    fun addItems(newItems: Collection<T>) {
        items.addAll(newItems)
    }

    /**
     * Takes a list index, not an item; an index out of range throws IndexOutOfBoundsException.
     */
    fun removeItem(index: Int) {
        items.removeAt(index)
    }

    fun clearItems() {
        items.clear()
    }

    fun getClusters(projection: Projection): List<Cluster<T>> {
        val cells = LinkedHashMap<Long, ArrayList<T>>()
        for (item in items) {
            val point = projection.toScreenLocation(item.getPosition())
            // The cell column goes in the high 32 bits and the row in the low ones. With 100px
            // cells, point (250, 130) lands in cell (2, 1), and floorDiv puts x = -1 in column -1
            // rather than 0.
            val key = (Math.floorDiv(point.x, gridSizePx).toLong() shl 32) + Math.floorDiv(point.y, gridSizePx)
            cells.getOrPut(key) { ArrayList() }.add(item)
        }
        return cells.values.map { Cluster(it) }
    }
}
