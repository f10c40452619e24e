package app.featureflags

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Parses the server's `features` payload into the enabled flag keys, plus optional
 * per-feature metadata taken from top-level objects named after each feature label.
 */
internal object RemoteFeatureFlagsParser {
    /**
     * Unknown keys are ignored so new server fields don't break parsing.
     */
    val json: Json = Json { ignoreUnknownKeys = true }

    fun parseFeatures(root: JsonObject): RemoteFeatureFlagsResult? {
        // A missing or non-array `features` makes the whole payload unparseable.
        val featuresArray = root["features"] as? JsonArray ?: return null

        // Non-string, blank or duplicate-after-encoding entries are dropped; the first label for
        // each encoded key wins.
        val labels = featuresArray
            .mapNotNull { element ->
                val primitive = element as? JsonPrimitive ?: return@mapNotNull null
                if (!primitive.isString) return@mapNotNull null
                val raw = primitive.content.trim()
                if (raw.isEmpty()) return@mapNotNull null
                raw to KeyEncoder.encode(raw)
            }
            .distinctBy { it.second }

        if (labels.isEmpty()) {
            // No usable labels: an empty `features` array means "no active flags", anything else is unparseable.
            // Distinguish intentionally-empty from unparseable by returning a result with empty keys.
            return if (featuresArray.isEmpty()) RemoteFeatureFlagsResult(enabledKeys = emptyList()) else null
        }

        val enabledKeys = labels.map { it.second }

        // For each label, a top-level object named by the raw label or its encoded key is used;
        // failing that, the first object whose name starts with the label, ignoring case.
        // `features` itself is never taken as metadata.
        val metaObject = buildMap<String, JsonObject> {
            labels.forEach { (userLabel, key) ->
                val candidateKeys = listOf(userLabel, key).distinct()
                val meta = candidateKeys
                    .asSequence()
                    .filter { it != "features" }
                    .mapNotNull { k -> root[k] as? JsonObject }
                    .firstOrNull()
                    ?: root
                        .entries
                        .asSequence()
                        .filter { (k, _) -> k != "features" && k.startsWith(userLabel, ignoreCase = true) }
                        .mapNotNull { (_, v) -> v as? JsonObject }
                        .firstOrNull()
                meta?.let { put(key, it) }
            }
        }

        // Metadata is left null, not "{}", when no label has any.
        val metadataJson = metaObject.takeIf { it.isNotEmpty() }?.let {
            json.encodeToString(JsonElement.serializer(), JsonObject(it))
        }

        return RemoteFeatureFlagsResult(enabledKeys = enabledKeys, metadataJson = metadataJson)
    }
}
