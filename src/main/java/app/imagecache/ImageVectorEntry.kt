package app.imagecache

import x0.f_2

/**
 * An image vector paired with the configuration flags stored alongside it.
 */
data class ImageVectorEntry(val imageVector: f_2, val configFlags: Int)
