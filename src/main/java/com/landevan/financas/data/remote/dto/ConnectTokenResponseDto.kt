package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/** Answer of POST bank/connect-token: the token the bank aggregator's widget opens with. */
@Serializable
data class ConnectTokenResponseDto(
    val token: String,
)
