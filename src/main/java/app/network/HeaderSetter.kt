/*
 * Adapts header adding to a Consumer; each accepted value is appended under the fixed name,
 * keeping earlier values.
 */
package app.network

import java.util.function.Consumer

import okhttp3.Request

class HeaderSetter(
    private val requestBuilder: Request.Builder,
    private val name: String,
) : Consumer<String> {
    override fun accept(value: String) {
        requestBuilder.addHeader(name, value)
    }
}
