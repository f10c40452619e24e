/*
 * Maintenance status payload whose fields all default to null, so missing keys still decode.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceDto(
    val enabled: Boolean? = null,
    val mode: String? = null,
    val message: String? = null,
)
