/*
 * Holds update metadata decoded with kotlinx.serialization, where every field has a default so
 * missing keys still decode, and converts it to the app's update model.
 */
package com.landevan.financas.update

import app.download.UpdateInfo
import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfoDto(
    val versionCode: Int = 0,
    val versionName: String = "",
    val minimumVersionCode: Int = 0,
    val mandatory: Boolean = false,
    val apkUrl: String = "",
    val sha256: String? = null,
    val publishedAt: String? = null,
    val changelog: List<String> = emptyList(),
) {
    /**
     * Blank sha256 or publishedAt become null, and changelog lines are trimmed with empty ones
     * dropped, so the model carries no blank text.
     */
    fun toModel(): UpdateInfo {
        return UpdateInfo(
            versionCode = versionCode,
            versionName = versionName,
            minimumVersionCode = minimumVersionCode,
            mandatory = mandatory,
            apkUrl = apkUrl,
            sha256 = sha256?.takeIf { it.isNotBlank() },
            publishedAt = publishedAt?.takeIf { it.isNotBlank() },
            changelog = changelog.mapNotNull { line ->
                line.trim().takeIf { it.isNotEmpty() }
            },
        )
    }
}
