package app.imagecache

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An image vector paired with the configuration flags stored alongside it.
 */
data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
