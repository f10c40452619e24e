package app.text

import java.text.Normalizer

/** A name as compared for matching: accents and case dropped, blanks collapsed ("  Alimentação " gives "alimentacao"). */
fun normalizeName(name: String): String =
    Normalizer.normalize(name, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase().trim().replace(Regex("\\s+"), " ")
