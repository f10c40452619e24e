/*
 * Serializable feedback record; type, message and createdAt are required, while app, device and
 * screen details default to null.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackDto(
    val type: String,
    val message: String,
    val createdAt: String,
    val appVersion: String? = null,
    val versionCode: Int? = null,
    val androidVersion: String? = null,
    val deviceModel: String? = null,
    val screen: String? = null,
)
