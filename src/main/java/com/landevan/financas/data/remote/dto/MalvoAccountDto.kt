/*
 * Account record in which id, type, name and balance are required, while every other field
 * defaults to null so that sparse payloads still decode.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoAccountDto(
    val id: String,
    val type: String,
    val subtype: String? = null,
    val name: String,
    val balance: Double,
    val currencyCode: String? = null,
    val number: String? = null,
    val marketingName: String? = null,
    val owner: String? = null,
    val creditData: MalvoCreditDataDto? = null,
)
