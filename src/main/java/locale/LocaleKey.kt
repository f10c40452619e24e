/*
 * Wraps a Locale so that equality, hashing and text all go by its BCP 47 language tag, which makes
 * two separately built pt-BR locales equal keys.
 */
package locale

import java.util.Locale

class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!(other is LocaleKey)) {
            return false
        }
        return if (this === other) {
            true
        } else {
            (this.locale.toLanguageTag() == other.locale.toLanguageTag())
        }
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
