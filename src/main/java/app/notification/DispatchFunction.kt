/*
 * Packs many unrelated one-argument lambdas into one Function1, where the caseIndex fixed at
 * construction picks the branch that runs on every call. Each branch casts its argument to the
 * type it expects, so a wrong argument type throws ClassCastException. Branches 15 and 23 ignore
 * the argument entirely. Any index outside 0 to 28, negative ones included, falls through to the
 * final branch, which expects a String. The results are display labels, ids, names, quoted text or
 * Unit, depending on the branch.
 */
package app.notification

import Fc.U_2
import app.compose.actions.AccountFormDisplay
import app.debt.NewDebtScreen
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.Bill
import app.finance2.Category
import app.finance2.Debt
import app.finance2.DebtKind
import app.finance2.PlannedExpense
import app.format.AppCalculations
import kotlinx.serialization.json.JsonElement
import w.B_2
import x2.F_2
import kotlin.random.Random
import kotlin.random.nextInt

/** Shared body of several one-argument lambdas; [caseIndex] selects which one runs. */
class DispatchFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = if (caseIndex == 0) run {
                // Builds a label of the description followed by the amount in parentheses, with
                // the amount formatted by AppCalculations.formatAmount.
                val t = arg as PlannedExpense
                "${t.description} (${AppCalculations.formatAmount(t.amount)})"
            } else if (caseIndex == 1) run {
                // Formats the byte as two lowercase hex digits, treating it as unsigned: 10 gives
                // "0a" and -1 gives "ff".
                val b = arg as Byte
                "%02x".format(b)
            } else if (caseIndex == 2) run {
                val s = arg as P2.c_2
                s.d0()
            } else if (caseIndex == 3) run {
                val s = arg as P2.c_2
                // Calls d0() before each read and stops at the first false. Every value read with
                // getLong(0) is truncated to its low 32 bits by toInt().
                buildList<Int> { while (s.d0()) { add(s.getLong(0).toInt()) } }
            } else if (caseIndex == 4) run {
                val c = arg as Dc.a_2
                // Makes five registrations on the same receiver, each under a fixed name paired
                // with U_2 constructed from a distinct number from 2 to 6.
                Dc.a_2.a(c, "JsonPrimitive", Gc.k(U_2(2)))
                Dc.a_2.a(c, "JsonNull", Gc.k(U_2(3)))
                Dc.a_2.a(c, "JsonLiteral", Gc.k(U_2(4)))
                Dc.a_2.a(c, "JsonObject", Gc.k(U_2(5)))
                Dc.a_2.a(c, "JsonArray", Gc.k(U_2(6)))
            } else if (caseIndex == 5) run {
                val (key, value) = arg as Map.Entry<*, *>
                // Produces "key:value": the key is written into the builder by Hc.r_2.a, and the
                // value is appended through the JsonElement's string form.
                buildString {
                    Hc.r_2.a(key as String, this)
                    append(':')
                    append(value as JsonElement)
                }
            } else if (caseIndex == 6) run {
                val builder = arg as kotlinx.serialization.json.JsonBuilder
                // With these settings, input keys that have no matching property are skipped
                // instead of failing, and null properties are left out when encoding.
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
            } else if (caseIndex == 7) run {
                val t = arg as AccountType
                // first throws NoSuchElementException if AccountFormDisplay.accountTypes has no
                // pair for this type.
                AccountFormDisplay.accountTypes.first { it.first == t }.second
            } else if (caseIndex == 8) run {
                // Only the cast happens here, so a non-String argument throws; otherwise the
                // result is Unit.
                arg as String
                Unit
            } else if (caseIndex == 9) run {
                arg as String
                Unit
            } else if (caseIndex == 10) run {
                val a = arg as Account
                a.name
            } else if (caseIndex == 11) run {
                val t = arg as DebtKind
                // Looks up the label paired with the kind, and throws NoSuchElementException when
                // NewDebtScreen.categories has no such pair.
                NewDebtScreen.categories.first { it.first == t }.second
            } else if (caseIndex == 12) run {
                val a = arg as Debt
                a.id
            } else if (caseIndex == 13) run {
                val d = arg as Bill
                d.id
            } else if (caseIndex == 14) run {
                val x = arg as mc.h_2
                x.iterator()
            } else if (caseIndex == 15) run {
                // Draws a random Int from 65536 up to Int.MAX_VALUE, both ends included.
                Random.nextInt(65536..Int.MAX_VALUE)
            } else if (caseIndex == 16) run { arg } else if (caseIndex == 17) run { arg == null } else if (caseIndex == 18) run {
                val b = arg as F_2
                if ("plans".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                b.e = "plans"
                b.d = -1
                b.f = true
                b.g = false
            } else if (caseIndex == 19) run {
                arg as w.m_2
                androidx.compose.animation.a_2.c(B_2.b(null, 3), B_2.c(null, 3))
            } else if (caseIndex == 20) run {
                val q = arg as Vb.g_2
                // Returns the argument only if it is also a qc.y_2, and null otherwise.
                q as? qc.y_2
            } else if (caseIndex == 21) run {
                val t = arg as String
                // wrap in quotes, doubling any embedded quote
                "\"" + t.replace("\"", "\"\"") + "\""
            } else if (caseIndex == 22) run {
                // Applies the same quoting as branch 21, so a"b becomes "a""b".
                val t = arg as String
                "\"" + t.replace("\"", "\"\"") + "\""
            } else if (caseIndex == 23) run { 500L } else if (caseIndex == 24) run {
                val c = arg as Category
                c.name
            } else if (caseIndex == 25) run {
                val a = arg as Account
                a.name
            } else if (caseIndex == 26) run {
                val a = arg as Account
                a.name
            } else if (caseIndex == 27) run {
                val a = arg as Account
                a.name
            } else if (caseIndex == 28) run {
                val s = arg as String
                s
            } else run {
                // an all-letter, all-caps word of two or more letters becomes capitalized
                val s = arg as String
                val lettersOnly = s.filter { it.isLetter() }
                // For example, "USD" becomes "Usd", while "A" (too short) and "AB1" (contains a
                // digit) come back unchanged.
                s.takeIf { it.isNotEmpty() && it.all { c -> c.isLetter() } && lettersOnly.length >= 2 && lettersOnly == lettersOnly.uppercase() }
                    ?.lowercase()
                    ?.replaceFirstChar { it.uppercase() }
                    ?: s
            }
}
