// Stand-in for the bank aggregator ("Malvo") behind the backend's bank/* endpoints, and for the plan limits the
// backend puts on it. An item is the bank connection the aggregator's widget made; linking an unknown itemId
// creates it, seeded from the id with a checking account, a credit card, their transactions and the card's
// bills, shaped as the aggregator returns them (amounts in reais, dates ISO).
package standin.backend

import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal class BankAggregator {
    private class Item(
        val itemId: String, val userId: String, val connectorName: String, val createdAt: String, var updatedAt: String,
        val accounts: List<JsonObject>, val transactions: Map<String, List<JsonObject>>, val bills: Map<String, List<JsonObject>>,
    )

    private val items = linkedMapOf<String, Item>()
    private val consents = mutableMapOf<String, Int>() // connect tokens issued, by user id

    fun plan(userId: String, plan: String): JsonObject {
        val (maxBanks, maxConsents) = LIMITS[plan] ?: LIMITS.getValue("free")
        val banks = items.values.count { it.userId == userId }
        val used = consents[userId] ?: 0
        return buildJsonObject {
            put("plan", plan); put("maxBanks", maxBanks); put("banks", banks); put("canConnectMore", banks < maxBanks)
            put("maxConsents", maxConsents); put("consents", used); put("canCreateConsent", used < maxConsents)
        }
    }

    fun handle(r: Request, userId: String, plan: String): Any {
        val p = r.path
        val limits = plan(userId, plan)
        fun allowed(key: String) = limits.getValue(key).jsonPrimitive.boolean
        return when {
            r.method == "GET" && p == listOf("bank", "items") ->
                buildJsonObject { put("items", JsonArray(items.values.filter { it.userId == userId }.map(::itemJson))) }
            r.method == "POST" && p == listOf("bank", "connect-token") -> {
                // A token for a new connection needs a free bank slot; every token spends a consent.
                r.body.str("connectionId")?.let { own(it, userId) } ?: run { if (!allowed("canConnectMore")) throw ApiError(409, "BANK_LIMIT") }
                if (!allowed("canCreateConsent")) throw ApiError(429, "CONSENT_LIMIT")
                consents.merge(userId, 1, Int::plus)
                buildJsonObject { put("token", "ct_" + UUID.randomUUID()) }
            }
            r.method == "POST" && p == listOf("bank", "items", "link") -> {
                val itemId = r.body.str("itemId")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "INVALID_ITEM")
                val item = items[itemId]?.also { if (it.userId != userId) throw ApiError(404, "NOT_FOUND") }
                    ?: run {
                        if (!allowed("canConnectMore")) throw ApiError(409, "BANK_LIMIT")
                        seed(itemId, userId).also { items[itemId] = it }
                    }
                buildJsonObject { put("linked", true); put("item", itemJson(item)) }
            }
            r.method == "DELETE" && p.size == 3 && p[1] == "items" ->
                buildJsonObject { put("removed", items[p[2]]?.userId == userId && items.remove(p[2]) != null) }
            r.method == "POST" && p.size == 4 && p[1] == "items" && p[3] == "refresh" -> {
                own(p[2], userId).updatedAt = Instant.now().toString()
                buildJsonObject { put("ok", true) }
            }
            r.method == "GET" && p.size == 4 && p[1] == "items" && p[3] == "accounts" -> results(own(p[2], userId).accounts)
            r.method == "GET" && p.size == 4 && p[1] == "accounts" && p[3] == "transactions" -> {
                val from = r.query["dateFrom"]?.let(LocalDate::parse) ?: LocalDate.MIN
                val to = r.query["dateTo"]?.let(LocalDate::parse) ?: LocalDate.MAX
                val list = account(p[2], userId).transactions.getValue(p[2])
                    .filter { LocalDate.parse(it.str("date")!!.take(10)).let { d -> !d.isBefore(from) && !d.isAfter(to) } }
                buildJsonObject { put("results", JsonArray(list)); put("next", null as String?) }
            }
            r.method == "GET" && p.size == 4 && p[1] == "accounts" && p[3] == "bills" -> results(account(p[2], userId).bills[p[2]].orEmpty())
            else -> throw ApiError(404, "NOT_FOUND")
        }
    }

    private fun own(itemId: String, userId: String) = items[itemId]?.takeIf { it.userId == userId } ?: throw ApiError(404, "NOT_FOUND")

    private fun account(accountId: String, userId: String) =
        items.values.firstOrNull { it.userId == userId && it.transactions.containsKey(accountId) } ?: throw ApiError(404, "NOT_FOUND")

    private fun results(list: List<JsonObject>) = buildJsonObject { put("results", JsonArray(list)) }

    private fun itemJson(i: Item) = buildJsonObject {
        put("itemId", i.itemId); put("connectorName", i.connectorName); put("status", "UPDATED")
        put("executionStatus", "SUCCESS"); put("createdAt", i.createdAt); put("updatedAt", i.updatedAt)
    }

    private fun seed(itemId: String, userId: String): Item {
        val rnd = Random(itemId.hashCode())
        val bank = CONNECTORS[rnd.nextInt(CONNECTORS.size)]
        val today = LocalDate.now()
        fun reais(min: Int, max: Int) = rnd.nextInt(min * 100, max * 100) / 100.0
        fun tx(accountId: String, n: Int, daysAgo: Int, income: Boolean, text: String, category: String, amount: Double) = buildJsonObject {
            put("id", "$accountId-t$n"); put("description", text); put("descriptionRaw", text.uppercase())
            put("amount", if (income) amount else -amount); put("date", "${today.minusDays(daysAgo.toLong())}T12:00:00.000Z")
            put("type", if (income) "CREDIT" else "DEBIT"); put("category", category); put("accountId", accountId)
        }
        val checking = "$itemId-cc"
        val card = "$itemId-card"
        val checkingTx = (0 until 3).flatMap { m ->
            listOf(
                tx(checking, m * 4, m * 30 + 2, true, "Salário", "Salário", reais(3500, 6000)),
                tx(checking, m * 4 + 1, m * 30 + 5, false, "Aluguel", "Moradia", reais(900, 1600)),
                tx(checking, m * 4 + 2, m * 30 + 9, false, "Supermercado Bom Preço", "Mercado", reais(150, 600)),
                tx(checking, m * 4 + 3, m * 30 + 14, false, "Conta de luz", "Contas", reais(80, 250)),
            )
        }
        val cardTx = (0 until 6).map { n ->
            val (text, category) = listOf("Restaurante Sabor" to "Alimentação", "Farmácia Vida" to "Saúde", "Transporte por app" to "Transporte")[n % 3]
            tx(card, n, n * 11 + 1, false, text, category, reais(20, 180))
        }
        val cardBalance = cardTx.filter { LocalDate.parse(it.str("date")!!.take(10)) > today.minusDays(30) }
            .sumOf { -it.getValue("amount").jsonPrimitive.content.toDouble() }
        val accounts = listOf(
            buildJsonObject {
                put("id", checking); put("type", "BANK"); put("subtype", "CHECKING_ACCOUNT"); put("name", "Conta Corrente")
                put("balance", reais(800, 5000)); put("currencyCode", "BRL"); put("number", "0001/${rnd.nextInt(10000, 99999)}-${rnd.nextInt(10)}")
                put("owner", bank)
            },
            buildJsonObject {
                put("id", card); put("type", "CREDIT"); put("subtype", "CREDIT_CARD"); put("name", "Cartão de crédito")
                put("balance", cardBalance); put("currencyCode", "BRL"); put("marketingName", "$bank Gold"); put("owner", bank)
                putJsonObject("creditData") {
                    put("creditLimit", 5000.0); put("availableCreditLimit", 5000.0 - cardBalance)
                    put("balanceCloseDate", today.withDayOfMonth(3).toString()); put("balanceDueDate", today.withDayOfMonth(10).toString())
                    put("brand", "MASTERCARD"); put("level", "GOLD"); put("status", "ACTIVE")
                }
            },
        )
        val bills = (1..3).map { m ->
            val total = reais(300, 1500)
            buildJsonObject {
                put("id", "$card-b$m"); put("accountId", card); put("dueDate", today.minusMonths(m.toLong()).withDayOfMonth(10).toString())
                put("totalAmount", total); put("minimumPaymentAmount", Math.round(total * 15) / 100.0)
            }
        }
        val now = Instant.now().toString()
        return Item(itemId, userId, bank, now, now, accounts, mapOf(checking to checkingTx, card to cardTx), mapOf(card to bills))
    }

    private companion object {
        val CONNECTORS = listOf("Banco Aurora", "Banco Horizonte", "Cooperativa Sol")

        /** Banks and connection consents each plan allows: free none, Plus one bank, Pro several. */
        val LIMITS = mapOf("free" to (0 to 0), "plus" to (1 to 3), "pro" to (5 to 10))
    }
}
