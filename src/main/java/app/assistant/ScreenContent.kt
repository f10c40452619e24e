/*
 * Provides six composable bodies chosen by index from three untyped slots (action, data, extra): a
 * top bar, a menu button, a dismissible card, a month switcher, a greeting panel and a navigation
 * bar. Each branch casts the slots back to what it needs, and the secondary constructors place
 * their arguments into the right slots for indices 1, 2 and 4. Several branches build a row or
 * column by hand. They obtain a measure policy, call composer.Z(), then call composer.l(factory)
 * or composer.j0() depending on composer.O. They then write the policy, locals, key and modifier
 * through Y.b_2.y, emit the children, and close with composer.p(true). Click handlers are cached
 * through composer.I() and g0 and rebuilt only when a compared input changes.
 */
package app.assistant

import E.l0_2
import E.n0_2

import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.X3_2
import V.o1_2

import Y.T
import Y.W0_2
import Y.Y_2
import Y.k0_2

import android.content.Context

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement

import account.IconContent
import account.ItemContent
import cards.CardItem
import dashboard.CardSingletons
import dashboard.MonthSingletons
import dashboard.OpenAction
import home.ChatSingletons
import home.NavItem
import home.NavigateAction
import locale.AppLocale
import navbar.NavBarItems
import widgets.WidgetSingletons

import java.time.YearMonth
import java.time.format.TextStyle

/**
 * Slot meaning depends on index. For index 2, action is the dismiss callback, data the CardItem
 * and extra the Context. For the navigation bar, action is the item list, data the current
 * destination and extra the navigate callback.
 */
class ScreenContent(
    @JvmField val action: Any?,
    @JvmField val data: Any?,
    @JvmField val extra: Any?,
    @JvmField val index: Int
) : fc.e_2 {
    /**
     * Reorders its arguments so that action = onDismiss, data = item and extra = context, for
     * branch 2.
     */
    constructor(item: CardItem, context: Context, onDismiss: fc.a_2) : this(onDismiss, item, context, 2)

    /**
     * Branch 1 slots: action = menuState, data = state, extra = onSelect.
     */
    constructor(menuState: o1_2, onSelect: fc.c_2, state: Y_2) : this(menuState, state, onSelect, 1)

    /**
     * Branch 4 slots: action = onAsk, data = userName, extra = onClose.
     */
    constructor(userName: String, onAsk: fc.a_2, onClose: fc.a_2) : this(onAsk, userName, onClose, 4)

    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        // modifier starts as k0.o_2.a and is reassigned only in branch 2, where the card click
        // wrapper is added. Other branches use it unchanged as a base for sizes and padding.
        var modifier: k0.r_2 = k0.o_2.a
        val empty: T = Y.k.a
        val done = Rb.A_2.a
        when (index) {
            0 -> {
                val composer = composerValue as Y.p_2
                // (changed and 3) == 2 holds when bit 1 is set and bit 0 is clear: 2 and 6 pass, 3
                // fails. Only then is composer.y() checked before composer.O() replaces the body.
                // The same test guards the other branches.
                if (((changedValue as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // The two inner lambdas are wrapped by g0.d_2.e: an IconContent at index 1
                    // around action, and an ActionContent at index 0 from data and extra. data
                    // must therefore hold the AssistantState that ActionContent reads.
                    V.x_2.b(
                        AssistantSingletons.topBarTitle,
                        null,
                        g0.d_2.e(888641381, IconContent(1, action as fc.a_2), composer),
                        g0.d_2.e(1179082204, ActionContent(data as Y_2, extra as Y_2, 0), composer),
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242
                    )
                }
            }
            1 -> {
                val composer = composerValue as Y.p_2
                val changed = (changedValue as Number).toInt()
                val onSelect = extra as fc.c_2
                val menuState = action as o1_2
                if ((changed and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    composer.V(-928487757)
                    // With or, both composer.g calls are evaluated on every pass. A new
                    // SelectAction is built when either returns true or when the slot holds the
                    // Y.k.a marker.
                    val inputsChanged = composer.g(menuState) or composer.g(onSelect)
                    val state = data as Y_2
                    var remembered = composer.I()
                    if (inputsChanged || remembered === empty) {
                        // state is passed in but not compared, so a different state object alone
                        // does not rebuild the handler.
                        remembered = SelectAction(menuState, onSelect, state, 1)
                        composer.g0(remembered)
                    }
                    val onClick = remembered as fc.a_2
                    composer.p(false)
                    B3_2.j(onClick, null, false, null, null, null, WidgetSingletons.buttonContent, composer, 805306368, 510)
                }
            }
            2 -> {
                val composer = composerValue as Y.p_2
                val changed = (changedValue as Number).toInt()
                val context = extra as Context
                val item = data as CardItem
                if ((changed and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // Each composer.V here is paired with a composer.p(false) below, including the
                    // pair inside the if. The counts therefore match whether or not clickTarget is
                    // set, and a branch added between them must keep that balance.
                    composer.V(469086836)
                    composer.V(469087872)
                    // The whole card is clickable only when it has a click target
                    if (item.clickTarget != null) {
                        composer.V(520073739)
                        val inputsChanged = composer.i(context) or composer.g(item)
                        var remembered = composer.I()
                        if (inputsChanged || remembered === empty) {
                            // The argument order (context, item) differs from the action-button
                            // handler below (item, context), so the two handlers use different
                            // OpenAction constructors.
                            remembered = OpenAction(context, item)
                            composer.g0(remembered)
                        }
                        val onClick = remembered as fc.a_2
                        composer.p(false)
                        // The click wrapper is added to modifier first, and the 16f padding below
                        // then wraps that result.
                        modifier = androidx.compose.foundation.a_2.d(modifier, null, onClick, 7)
                    }
                    composer.p(false)
                    composer.p(false)
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 16f)
                    val spacing = E.j_2.g(4f)
                    val onDismiss = action as fc.a_2
                    val column = E.t_2.a(spacing, k0.c_2.w, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: k0_2 = composer.m()
                    val columnModifier = k0.a_2.c(composer, padded)
                    val factory = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = J0.j_2.f
                    Y.b_2.y(composer, setMeasurePolicy, column)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(composer, setLocals, columnLocals)
                    val setKey = J0.j_2.g
                    // The key is written only when composer.O is set or the stored value differs
                    // from columnKey.
                    if (composer.O || composer.I() != columnKey) {
                        f0.c_2.u(columnKey, composer, columnKey, setKey)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(composer, setModifier, columnModifier)
                    // The title row uses fill. Inside it, the title gets LayoutWeightElement(1.0f,
                    // true), so it takes the remaining width while the dismiss button keeps its
                    // own size.
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.a
                    val row: n0_2 = l0_2.a(E.j_2.g, k0.c_2.t, composer, 54)
                    val rowKey = composer.P
                    val rowLocals: k0_2 = composer.m()
                    val rowModifier = k0.a_2.c(composer, fill)
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, row)
                    Y.b_2.y(composer, setLocals, rowLocals)
                    if (composer.O || composer.I() != rowKey) {
                        f0.c_2.u(rowKey, composer, rowKey, setKey)
                    }
                    Y.b_2.y(composer, setModifier, rowModifier)
                    val title = item.title
                    val typography: W0_2 = K4.a
                    val titleStyle = (composer.k(typography) as J4_2).i
                    val weight = Y0.u_2.q
                    if (!(1.0f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    C4_2.b(title, LayoutWeightElement(1.0f, true), 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        196608, 0, 65500)
                    B3_2.f(onDismiss, null, false, null, CardSingletons.dismissIcon, composer, 196608, 30)
                    // This p(true) closes the title row; the column stays open until the last
                    // p(true) of this branch.
                    composer.p(true)
                    composer.V(520103886)
                    // The description is drawn only when nc.m_2.i0 returns false for it, but its
                    // V/p(false) pair is emitted either way.
                    if (!nc.m_2.i0(item.description)) {
                        C4_2.b(item.description, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as J4_2).k,
                            composer, 0, 0, 65534)
                    }
                    composer.p(false)
                    composer.V(520108628)
                    // The action button appears only when actionTarget is non-null, and its
                    // content is an ItemContent at index 6 for the same item.
                    if (item.actionTarget != null) {
                        composer.V(520110695)
                        val inputsChanged = composer.g(item) or composer.i(context)
                        var remembered = composer.I()
                        if (inputsChanged || remembered === empty) {
                            remembered = OpenAction(item, context)
                            composer.g0(remembered)
                        }
                        val onAction = remembered as fc.a_2
                        composer.p(false)
                        B3_2.j(onAction, null, false, null, null, null, g0.d_2.e(504404099, ItemContent(item, 6), composer), composer,
                            805306368, 510)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            3 -> {
                val composer = composerValue as Y.p_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    val centerVertically = k0.c_2.u
                    val onPrevious = action as fc.a_2
                    val month = data as YearMonth
                    val onNext = extra as fc.a_2
                    val row: n0_2 = l0_2.a(E.j_2.a, centerVertically, composer, 48)
                    val rowKey = composer.P
                    val rowLocals: k0_2 = composer.m()
                    val rowModifier = k0.a_2.c(composer, modifier)
                    val factory = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, row)
                    Y.b_2.y(composer, J0.j_2.e, rowLocals)
                    val setKey = J0.j_2.g
                    if (composer.O || composer.I() != rowKey) {
                        f0.c_2.u(rowKey, composer, rowKey, setKey)
                    }
                    Y.b_2.y(composer, J0.j_2.d, rowModifier)
                    val buttonSize = 30f
                    // Both arrow buttons get the 30f size: action is the previous callback, and
                    // extra is the next one.
                    B3_2.f(onPrevious, androidx.compose.foundation.layout.c_2.k(modifier, buttonSize), false, null,
                        MonthSingletons.previousIcon, composer, 196656, 28)
                    // Short month name with a capital first letter, followed by the two-digit year
                    val monthName = month.month.getDisplayName(TextStyle.SHORT, AppLocale.value)
                        .replaceFirstChar { it.uppercase() }
                    // takeLast(2) keeps the last two characters of the year, so a four-digit year
                    // shrinks to two digits, while a one-digit year such as 5 stays "5".
                    // replaceFirstChar uppercases only the first character of the locale's short
                    // month name.
                    val shortYear = month.year.toString().takeLast(2)
                    val label = X3_2.b(monthName, "/", shortYear)
                    val labelStyle = (composer.k(K4.a) as J4_2).n
                    C4_2.b(label, null, 0L, 0L, Y0.u_2.r, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 196608, 0, 65502)
                    B3_2.f(onNext, androidx.compose.foundation.layout.c_2.k(modifier, buttonSize), false, null,
                        MonthSingletons.nextIcon, composer, 196656, 28)
                    composer.p(true)
                }
            }
            4 -> {
                val composer = composerValue as Y.p_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // Column with 14f padding and 4f spacing: a header row with a fixed title and
                    // the close button, then the greeting, then the ask button.
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 14f)
                    val spacing = E.j_2.g(4f)
                    val userName = data as String
                    val onAsk = action as fc.a_2
                    val onClose = extra as fc.a_2
                    val column = E.t_2.a(spacing, k0.c_2.w, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: k0_2 = composer.m()
                    val columnModifier = k0.a_2.c(composer, padded)
                    val factory = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = J0.j_2.f
                    Y.b_2.y(composer, setMeasurePolicy, column)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(composer, setLocals, columnLocals)
                    val setKey = J0.j_2.g
                    if (composer.O || composer.I() != columnKey) {
                        f0.c_2.u(columnKey, composer, columnKey, setKey)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(composer, setModifier, columnModifier)
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.a
                    val row: n0_2 = l0_2.a(E.j_2.g, k0.c_2.u, composer, 54)
                    val rowKey = composer.P
                    val rowLocals: k0_2 = composer.m()
                    val rowModifier = k0.a_2.c(composer, fill)
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, row)
                    Y.b_2.y(composer, setLocals, rowLocals)
                    if (composer.O || composer.I() != rowKey) {
                        f0.c_2.u(rowKey, composer, rowKey, setKey)
                    }
                    Y.b_2.y(composer, setModifier, rowModifier)
                    val typography: W0_2 = K4.a
                    C4_2.b("Lumi", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as J4_2).i, composer, 6, 0,
                        65534)
                    B3_2.f(onClose, null, false, null, ChatSingletons.closeIcon, composer, 196608, 30)
                    composer.p(true)
                    // userName is inserted unchanged between the fixed greeting text.
                    C4_2.b("Oi, " + userName + ". Quer tirar uma dúvida sobre suas finanças?", null, 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as J4_2).k, composer, 0, 0, 65534)
                    B3_2.j(onAsk, null, false, null, null, null, ChatSingletons.askContent, composer, 805306368, 510)
                    composer.p(true)
                }
            }
            else -> {
                val composer = composerValue as Y.p_2
                if (((changedValue as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // The bar modifier starts from the fill element, applies 60f through c_2.c and
                    // then 6f through b_2.j.
                    val barModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.a, 60f), 6f, 0.0f, 2)
                    val arrangement = E.j_2.f
                    val centerVertically = k0.c_2.u
                    // Every element of items must be a NavItem, because each element is cast in
                    // the loop below.
                    val items = action as List<*>
                    val destination = data as x2.w_2?
                    val onNavigate = extra as fc.c_2
                    val row: n0_2 = l0_2.a(arrangement, centerVertically, composer, 54)
                    val rowKey = composer.P
                    val rowLocals: k0_2 = composer.m()
                    val rowModifier = k0.a_2.c(composer, barModifier)
                    val factory = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, row)
                    Y.b_2.y(composer, J0.j_2.e, rowLocals)
                    val setKey = J0.j_2.g
                    if (composer.O || composer.I() != rowKey) {
                        f0.c_2.u(rowKey, composer, rowKey, setKey)
                    }
                    Y.b_2.y(composer, J0.j_2.d, rowModifier)
                    composer.V(-338002457)
                    for (element in items) {
                        val navItem = element as NavItem
                        // An item is selected when its route appears in the current destination's hierarchy
                        var selected = false
                        // With a null destination, no item is selected. Otherwise the sequence
                        // from x2.g_2.c(destination) is walked, stopping at the first entry whose
                        // q equals the item's route. For example, with routes home and cards, a
                        // chain containing cards marks only the cards item selected.
                        if (destination != null) {
                            val iterator = x2.g_2.c(destination).iterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as x2.w_2).q == navItem.route) {
                                    selected = true
                                    break
                                }
                            }
                        }
                        // Each iteration wraps its remember step in its own V/p(false) pair.
                        // NavigateAction is rebuilt when composer.g reports onNavigate or navItem
                        // as changed, or when the slot holds the marker.
                        composer.V(-984200460)
                        val inputsChanged = composer.g(onNavigate) or composer.g(navItem)
                        var remembered = composer.I()
                        if (inputsChanged || remembered === empty) {
                            remembered = NavigateAction(onNavigate, navItem, 1)
                            composer.g0(remembered)
                        }
                        val onClick = remembered as fc.a_2
                        composer.p(false)
                        // Each item receives the selection flag computed above and its cached
                        // click handler.
                        NavBarItems.item(navItem, selected, onClick, composer, 6)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
        }
        return done
    }
}
