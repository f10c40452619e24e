/*
 * Extras whose own map starts with every entry copied from initialExtras.
 */
package app.extras

class DefaultExtras(
    initialExtras: Extras = ExtrasDefaults.EMPTY
) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }
}
