/*
 * Wraps a single string as a Key and declares an empty companion object.
 */
package ryw

import keys.Key

class CacheKey(val key: String) : Key {
    companion object
}
