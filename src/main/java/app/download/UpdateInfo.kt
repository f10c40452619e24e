/*
 * Update metadata. sha256 and publishedAt may be null, and changelog holds lines of text.
 */
package app.download

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val minimumVersionCode: Int,
    val mandatory: Boolean,
    val apkUrl: String,
    val sha256: String?,
    val publishedAt: String?,
    val changelog: List<String>,
)
