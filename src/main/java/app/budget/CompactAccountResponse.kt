package app.budget

import app.money.Money

/** One account as the home's money card lists it. */
data class CompactAccountResponse(val id: Long, val name: String, val balance: Money)
