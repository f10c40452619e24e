package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Body of POST bank/connect-token. A null connectionId asks for a token for a new bank connection;
 * an id asks for one that updates the access of that connection.
 */
@Serializable
data class ConnectTokenRequestDto(
    val connectionId: String? = null,
)
