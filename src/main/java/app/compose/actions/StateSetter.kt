/*
 * Implements a one-argument callback that writes its argument into `target`, cast and filtered
 * according to `kind`. Most kinds store the value unchanged. Kinds 5, 6, 18 and 25 keep only
 * digits, capped at 2 or 3 characters. Kind 20 keeps digits, '.' and ','. Kinds 11 and 27 cut at
 * 40 characters, kind 12 trims, and kind 7 ignores null. Kind 10 instead reads `target` and adds
 * list content to the scope it receives.
 */
package app.compose.actions

import app.assistant.AssistantState
import app.assistant.IndexAccessor
import app.assistant.NavItems
import app.model.AccountKind
import app.finance2.AccountType
import app.finance2.DebtKind

import Y.Y_2

import android.net.Uri

import java.time.LocalDate

/**
 * Each instance is bound to one `target`. Any kind above 28 falls into `else` and stores the
 * argument as a `String`.
 */
class StateSetter(@JvmField val kind: Int, @JvmField val target: Y_2<Any?>) : fc.c_2<Any?, Any?> {

    override fun invoke(arg: Any?): Any {
        when (this.kind) {
            0 -> {
                var text = arg as String
                target.value = text
            }

            1 -> {
                var type = arg as AccountType
                target.value = type
            }

            2 -> {
                var text = arg as String
                target.value = text
            }

            3 -> {
                var text = arg as String
                target.value = text
            }

            4 -> {
                var text = arg as String
                target.value = text
            }

            5 -> {
                var text = arg as String
                val filtered = StringBuilder()
                for (ch in text) {
                    if (Character.isDigit(ch)) {
                        filtered.append(ch)
                    }
                }
                // For example, "1a23" filters to "123" and is stored as "12". Input with no digits
                // stores "".
                target.value = filtered.toString().take(2)
            }

            6 -> {
                var text = arg as String
                val filtered2 = StringBuilder()
                for (ch in text) {
                    if (Character.isDigit(ch)) {
                        filtered2.append(ch)
                    }
                }
                target.value = filtered2.toString().take(2)
            }

            7 -> {
                var uri = arg as Uri?
                if (arg != null) {
                    target.value = arg
                }
            }

            8 -> {
                var focusState = arg as p0.r_2
                // The argument must also be a `p0.s_2`; the stored value is whatever its `a()`
                // returns.
                target.value = (focusState as p0.s_2).a()
            }

            9 -> {
                var text = arg as String
                target.value = text
            }

            10 -> {
                // Kind 10 never writes `target`. It adds `items.size` entries using an index
                // accessor of kind 0 and item content built from the same list.
                val scope = arg as G.j_2
                val state = target.value as AssistantState
                val items = state.items

                val count = items.size
                val accessorKind = 0
                var index = IndexAccessor(accessorKind, items)
                val itemContent = G.i_2(items, 1)
                scope.o(count, null, index, g0.c_2(-1091073711, itemContent, true))

                // `showFooter` is read from `target` again after the items are added. When true, a
                // single `NavItems.navItem02` entry follows them.
                if ((target.value as AssistantState).showFooter) {
                    G.j_2.n(scope, null, NavItems.navItem02, 3)
                }
            }

            11 -> {
                var text = arg as String
                // A 50-character string is stored as its first 40 characters; shorter input is
                // kept whole.
                target.value = text.take(40)
            }

            12 -> {
                var text = arg as String
                // For example, "  abc d " becomes "abc d"; inner spaces stay.
                target.value = text.trim().toString()
            }

            13 -> {
                var text = arg as String
                target.value = text
            }

            14 -> {
                var text = arg as String
                target.value = text
            }

            15 -> {
                var text = arg as String
                target.value = text
            }

            16 -> {
                var checked = arg as Boolean
                target.value = checked
            }

            17 -> {
                var accountKind = arg as AccountKind
                target.value = accountKind
            }

            18 -> {
                var strCvv = arg as String
                val filteredCvv = StringBuilder()
                for (ch in strCvv) {
                    if (Character.isDigit(ch)) {
                        filteredCvv.append(ch)
                    }
                }
                // For example, "12-345" filters to "12345" and is stored as "123".
                target.value = filteredCvv.toString().take(3)
            }

            19 -> {
                var date = arg as LocalDate
                target.value = date
            }

            20 -> {
                var strAmount = arg as String
                val filteredAmount = StringBuilder()
                for (ch in strAmount) {
                    if (Character.isDigit(ch) || ch == '.' || ch == ',') {
                        filteredAmount.append(ch)
                    }
                }
                // There is no length cap and no check on separators: "R$ 1.234,56" becomes
                // "1.234,56", and "1.2.3" is kept as is.
                target.value = filteredAmount.toString()
            }

            21 -> {
                var strMonthly = arg as String
                target.value = strMonthly
            }

            22 -> {
                var debt = arg as DebtKind
                target.value = debt
            }

            23 -> {
                var strDebt1 = arg as String
                target.value = strDebt1
            }

            24 -> {
                var strDebt2 = arg as String
                target.value = strDebt2
            }

            25 -> {
                var strCfb = arg as String
                val filteredCfb = StringBuilder()
                for (ch in strCfb) {
                    if (Character.isDigit(ch)) {
                        filteredCfb.append(ch)
                    }
                }
                // Same rule as kind 18: digits only, at most three.
                target.value = filteredCfb.toString().take(3)
            }

            26 -> {
                var strCfa = arg as String
                target.value = strCfa
            }

            27 -> {
                var strCfn = arg as String
                // Same 40-character cut as kind 11.
                target.value = strCfn.take(40)
            }

            28 -> {
                var strCcn = arg as String
                target.value = strCcn
            }

            else -> {
                var text = arg as String
                target.value = text
            }
        }
        // Every kind returns the same `Rb.A_2.a`, including kind 7 when it stores nothing.
        return Rb.A_2.a
    }
}
