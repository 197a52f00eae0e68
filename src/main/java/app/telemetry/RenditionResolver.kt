package app.telemetry

import kotlin.math.abs

internal class RenditionResolver(renditions: List<Rendition>) {
    // First try for exact match on resolution, next search for similar matching resolutions by total
    // pixel area
    private val renditionsByResolution = renditions.associate { it.resolution to it.bitrate }

    fun findByResolution(resolution: Resolution): Int? {
        // Lookup order is exact match, then the rotated resolution, then the key with the closest
        // total pixel area; null only when no renditions exist.
        return renditionsByResolution[resolution]
                ?: renditionsByResolution[resolution.swapped()]
                ?: renditionsByResolution.keys
                        .minByOrNull { abs(it.widthPx * it.heightPx - resolution.widthPx * resolution.heightPx) }
                        ?.let { renditionsByResolution[it] }
    }
}
