package app.imagecache

import android.content.res.Resources

/**
 * Key made of a [theme] and a resource [id]; two keys are equal only when both match.
 */
data class Key(val theme: Resources.Theme, val id: Int)
