/*
 * Draws one lazy-list item for each month section. The list's item index picks an entry from
 * months, which pairs a date key with that month's items. That entry becomes a Card padded by
 * dimens. The Card's body comes from ScreenLambda, which gets the key, the items and the edit and
 * delete callbacks.
 */
package app.transaction

import Y.Y_2
import Y.p_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import app.bank.ScreenLambda
import app.theme.ArxSpacing
import g0.d_2
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import ui.Card

class MonthSectionContent(val months: List<Map.Entry<LocalDate, List<*>>>, val dimens: ArxSpacing, val onItemEdit: Y_2<*>, val onItemDelete: Y_2<*>) : Lambda<Unit>(4), (LazyItemScope, Int, p_2, Int) -> Unit {
            override fun invoke(p1: LazyItemScope, p2: Int, p3: p_2, p4: Int) {
                var `$dirty1` = p4
                if ((p4 and 6) == 0) `$dirty1` = (if (p3.g(p1)) 4 else 2) or p4
                if ((p4 and 48) == 0) `$dirty1` = `$dirty1` or if (p3.e(p2)) 32 else 16
                if (app.assistant2.L(`$dirty1` and 1, (`$dirty1` and 147) != 146)) {
                    // The index indexes months directly, so the list's item count must not exceed
                    // months.size, or this throws.
                    val (key, value) = months[p2]
                    app.assistant2.V(-829550636)
                    // Horizontal padding is dimens.md on both sides and vertical padding is
                    // dimens.xs, so cards stack with small gaps.
                    Card(null, false, PaddingValues(start = dimens.md, top = dimens.xs, end = dimens.md, bottom = dimens.xs), d_2.e(996870145, ScreenLambda(key, value, onItemEdit, onItemDelete, 8), p3), p3, 3072, 3)
                    p3.p(false)
                } else {
                    app.assistant2.O()
                }
            }
        }
