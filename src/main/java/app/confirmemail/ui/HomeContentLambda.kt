/*
 * Renders one of eight UI blocks from a single callable object built with Compose layout elements.
 * A constructor fixes caseId and three untyped captured slots, and b switches on caseId, casts the
 * slots to the types that case expects and emits that block through the composer passed as its
 * second argument. Every case first checks the changed flags and composer.y(), and calls
 * composer.O() instead of building when the check passes. Callbacks are kept in the composer and
 * rebuilt only when their key checks report a change. b always returns the unit value Rb.A_2.a.
 */
package app.confirmemail.ui

import E.l0_2
import E.o0_2

import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.Q2_2
import V.Z2_2
import V.d2_2
import V.i0_2
import V.x3_2
import V.z3

import Y.T
import Y.V0_2
import Y.Y_2

import app.bank.I_2

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement

import com.landevan.financas.data.remote.dto.BankPlanDto

import app.notifications.O_2

/**
 * Composable content blocks; [caseId] selects which block [b] renders
 * with the captured values.
 */
class HomeContentLambda : fc.f_2 {
    /**
     * Selects the branch that b runs. The typed constructors set 4 and 7, and the four-argument
     * constructor stores any value unchecked. Any value other than 0 to 6 falls to the final else
     * branch, which is the case the list constructor targets.
     */
    @JvmField
    val caseId: Int

    /**
     * The three captured slots change meaning with caseId. For example, case 1 reads captured2 as
     * a4.y_2 and captured3 as Y_2, while case 6 reads captured1 and captured3 as String and
     * captured2 as fc.a_2. If a slot holds another type, b throws ClassCastException at that cast.
     */
    @JvmField
    val captured1: Any?

    @JvmField
    val captured2: Any?

    @JvmField
    val captured3: Any?

    constructor(insightsState: Y_2, onAction: fc.c_2, insightsModel: j4.k) {
        // Case 4 slots: captured1 is the state whose value holds the insight groups, captured2 the
        // action callback handed to each card, and captured3 the model that each per-insight
        // dismiss callback is built from.
        this.caseId = 4
        this.captured1 = insightsState
        this.captured2 = onAction
        this.captured3 = insightsModel
    }

    /**
     * The parameter order puts captured2 first and captured1 second, so callers must pass the
     * slots in that order. caseId is stored as given, with no range check.
     */
    constructor(captured2: Any?, captured1: Any?, captured3: Any?, caseId: Int) {
        this.caseId = caseId
        this.captured2 = captured2
        this.captured1 = captured1
        this.captured3 = captured3
    }

    /**
     * Case 7 slots: the option list goes to captured2, the view model to captured3 and the
     * selected-key state to captured1. That case is served by the final else branch of b.
     */
    constructor(options: List<*>, viewModel: t4.b_2, selectedState: Y_2) {
        this.caseId = 7
        this.captured2 = options
        this.captured3 = viewModel
        this.captured1 = selectedState
    }

    /**
     * Takes the receiver, composer and changed flags as untyped values and casts them per case.
     * Only case 5 reads receiver, using it as the row scope for its items.
     */
    override fun b(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        // Used only by cases 3 and 6: as the base modifier for the icon size in case 3 and as the
        // row modifier in case 6.
        val modifierCompanion = k0.o_2.a
        // Compared by identity against the value read back with composer.I(). A match means no
        // callback is stored yet, so one is built and handed to g0.
        val empty: T = Y.k.a
        // Returned by every branch at the end of b.
        val unit = Rb.A_2.a
        when (caseId) {
            0 -> {
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                // Skip test, which needs bit 0x10 set and bit 0x01 clear. With changed = 16, 16
                // and 0x11 = 16, so if composer.y() also returns true the block is not rebuilt and
                // composer.O() runs. With changed = 17 the result is 17, so the block always
                // renders.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.a, 0.0f, 2f, 1
                    )
                    val verticalAlignment = k0.c_2.u
                    val arrangement = E.j_2.g
                    val host = captured2 as f_2
                    val emailTipsState = captured1 as V0_2
                    val checkedState = captured3 as V0_2
                    // Node setup: the policy, composition locals and modifier are computed and
                    // composer.P is captured before Z(). Then l(constructor) runs when composer.O
                    // is true and j0() runs otherwise, and each value is applied through Y.b_2.y.
                    // The column below repeats the same sequence.
                    val rowPolicy = l0_2.a(arrangement, verticalAlignment, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = k0.a_2.c(composer, paddedModifier)
                    val constructor = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = J0.j_2.f
                    Y.b_2.y(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(composer, setLocals, rowLocals)
                    val setKeyHash = J0.j_2.g
                    // The key hash reaches f0.c_2.u only when composer.O is true or the value read
                    // by I() differs from it. An unchanged hash is not written again.
                    if (composer.O || composer.I() != rowKeyHash) {
                        f0.c_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(composer, setModifier, rowModifier)
                    if (!(1.0f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1.0f with fill true lets the text column take the row width that
                    // remains beside the switch.
                    val weightElement = LayoutWeightElement(1.0f, true)
                    val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = k0.a_2.c(composer, weightElement)
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, columnPolicy)
                    Y.b_2.y(composer, setLocals, columnLocals)
                    if (composer.O || composer.I() != columnKeyHash) {
                        f0.c_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Y.b_2.y(composer, setModifier, columnModifier)
                    val typography = K4.a
                    // The title uses the typography's j style with the default 0L color. The body
                    // text below takes its color from the color scheme's s field and its style
                    // from n.
                    C4_2.b("Dicas por e-mail", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as J4_2).j, composer, 6, 0, 65534)
                    val bodyStyle = (composer.k(typography) as J4_2).n
                    C4_2.b("Conte\u00fado de finan\u00e7as de vez em quando.", null, (composer.k(V.k0_2.a) as i0_2).s, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530)
                    composer.p(true)
                    // checkedState.value must hold a Boolean, or the cast throws. The value is
                    // read on each pass through this branch.
                    val checked = checkedState.value as Boolean
                    composer.V(96411736)
                    // The two key checks are joined with or rather than ||, so both
                    // composer.i(host) and composer.g(emailTipsState) always run. A new X3.g_2 is
                    // built and passed to g0 only when one of them reports a change or nothing is
                    // stored. Otherwise the value from I() is used.
                    val keysChanged = composer.i(host) or composer.g(emailTipsState)
                    var onCheckedChange = composer.I()
                    if (keysChanged || onCheckedChange === empty) {
                        onCheckedChange = X3.g_2(1, host, emailTipsState)
                        composer.g0(onCheckedChange)
                    }
                    val onToggle = onCheckedChange as fc.c_2
                    composer.p(false)
                    // Emitted after the p(true) that follows the column's two texts. It gets the
                    // current checked value and the kept onToggle.
                    androidx.compose.material3.a_2.a(checked, onToggle, null, false, null, composer, 0, 124)
                    composer.p(true)
                }
            }
            1 -> {
                // Case 1: captured2 is the view model that the six method references bind to,
                // captured3 holds the state, and captured1 is a callback passed last to m6.b_2.b.
                val viewModel = captured2 as a4.y_2
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                val uiState: V0_2 = captured3 as Y_2
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    // uiState.value must be an a4.j_2. Its g field supplies the seven plan values,
                    // and its a, b, c and f fields give the loading, syncing, connections and
                    // accounts arguments.
                    val connections = (uiState.value as a4.j_2).c
                    val planName = (uiState.value as a4.j_2).g.a
                    val planLimit = (uiState.value as a4.j_2).g.c
                    val planUsed = (uiState.value as a4.j_2).g.b
                    val planOtherLimit = (uiState.value as a4.j_2).g.f
                    val planOtherUsed = (uiState.value as a4.j_2).g.e
                    val planOptionEnabled = (uiState.value as a4.j_2).g.g
                    val planExtraEnabled = (uiState.value as a4.j_2).g.d
                    val loading = (uiState.value as a4.j_2).a
                    val syncing = (uiState.value as a4.j_2).b
                    val accounts = (uiState.value as a4.j_2).f
                    // Each of the six callbacks follows the same pattern inside its own V group,
                    // closed by p(false). A reference to a named a4.y_2 method is built only when
                    // composer.i(viewModel) reports a change or nothing is stored yet, and it is
                    // then handed to g0.
                    composer.V(-1952653385)
                    val connectChanged = composer.i(viewModel)
                    var connectCallback = composer.I()
                    if (connectChanged || connectCallback === empty) {
                        val reference = I_2(0, viewModel, a4.y_2::class.java, "startConnectBank",
                            "startConnectBank()Lkotlinx/coroutines/Job;", 8, 0)
                        composer.g0(reference)
                        connectCallback = reference
                    }
                    val onConnect = connectCallback as fc.a_2
                    composer.p(false)
                    composer.V(-1952651623)
                    val reconnectChanged = composer.i(viewModel)
                    var reconnectCallback = composer.I()
                    if (reconnectChanged || reconnectCallback === empty) {
                        // The reconnect and disconnect methods take a String, as their signatures
                        // show. They are therefore built with Q0.j_2 and cast to fc.c_2, while the
                        // no-argument methods use I_2 and are cast to fc.a_2.
                        reconnectCallback = Q0.j_2(1, viewModel, a4.y_2::class.java, "startReconnectBank",
                            "startReconnectBank(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 1)
                        composer.g0(reconnectCallback)
                    }
                    val onReconnect = reconnectCallback as fc.c_2
                    composer.p(false)
                    composer.V(-1952649775)
                    val disconnectChanged = composer.i(viewModel)
                    var disconnectCallback = composer.I()
                    if (disconnectChanged || disconnectCallback === empty) {
                        disconnectCallback = Q0.j_2(1, viewModel, a4.y_2::class.java, "disconnect",
                            "disconnect(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, 2)
                        composer.g0(disconnectCallback)
                    }
                    val onDisconnect = disconnectCallback as fc.c_2
                    composer.p(false)
                    composer.V(-1952648370)
                    val syncChanged = composer.i(viewModel)
                    var syncCallback = composer.I()
                    if (syncChanged || syncCallback === empty) {
                        syncCallback = I_2(0, viewModel, a4.y_2::class.java, "syncNow",
                            "syncNow()Lkotlinx/coroutines/Job;", 8, 1)
                        composer.g0(syncCallback)
                    }
                    val onSync = syncCallback as fc.a_2
                    composer.p(false)
                    composer.V(-1952646698)
                    val refreshChanged = composer.i(viewModel)
                    var refreshCallback = composer.I()
                    if (refreshChanged || refreshCallback === empty) {
                        refreshCallback = I_2(0, viewModel, a4.y_2::class.java, "refreshFromBank",
                            "refreshFromBank()Lkotlinx/coroutines/Job;", 8, 2)
                        composer.g0(refreshCallback)
                    }
                    val onRefresh = refreshCallback as fc.a_2
                    composer.p(false)
                    composer.V(-1952644807)
                    val keepChanged = composer.i(viewModel)
                    var keepCallback = composer.I()
                    if (keepChanged || keepCallback === empty) {
                        val reference = I_2(0, viewModel, a4.y_2::class.java, "keepOnlySyncedData",
                            "keepOnlySyncedData()Lkotlinx/coroutines/Job;", 8, 3)
                        composer.g0(reference)
                        keepCallback = reference
                    }
                    val onKeepOnlySynced = keepCallback as fc.a_2
                    composer.p(false)
                    // Arguments go in a fixed order: the state values in the order read above,
                    // then the six callbacks, then captured1. Several neighbouring parameters
                    // share a type, so a swap would still compile but would pass the wrong value.
                    m6.b_2.b(connections, planName, planLimit, planUsed, planOtherLimit, planOtherUsed,
                        planOptionEnabled, planExtraEnabled, loading, syncing, accounts, onConnect, onReconnect,
                        onDisconnect, onSync, onRefresh, onKeepOnlySynced, captured1 as fc.a_2, composer, 0)
                }
            }
            2 -> {
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    val state = captured2 as U3.u_2
                    // Case 2: captured2 is the U3.u_2 state. A count of 0 in state.c.d gives
                    // hasEntries false, and a null state.d gives hasSelection false.
                    val hasEntries = state.c.d > 0
                    val hasSelection = state.d != null
                    val plan = captured1 as BankPlanDto?
                    h0.j_2.a(hasEntries, hasSelection, (plan?.c ?: 0) > 0, captured3 as fc.a_2, composer, 0)
                }
            }
            3 -> {
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                // Case 3 renders one insight: captured2 is the P3.d_2, captured1 the action
                // callback, and captured3 an optional dismiss callback.
                val onAction = captured1 as fc.c_2
                val insight = captured2 as P3.d_2
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val topArrangement = E.j_2.a
                    composer.V(-2121908136)
                    // Read inside its own V/p(false) pair. Its c field sets the gap between the
                    // icon, the title and the dismiss button in the header row.
                    val spacing = composer.k(u4.d_2.b) as u4.e_2
                    composer.p(false)
                    val arrangement = E.j_2.g(spacing.c)
                    val verticalAlignment = k0.c_2.u
                    val onDismiss = captured3 as fc.a_2?
                    val rowPolicy = l0_2.a(arrangement, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = k0.a_2.c(composer, fillWidth)
                    val constructor = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, rowPolicy)
                    Y.b_2.y(composer, J0.j_2.e, rowLocals)
                    val setKeyHash = J0.j_2.g
                    if (composer.O || composer.I() != rowKeyHash) {
                        f0.c_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Y.b_2.y(composer, J0.j_2.d, rowModifier)
                    // The icon is chosen by the ordinal of insight.a(): ordinals 0 to 3 each map
                    // to one icon factory, and any other ordinal throws P0.e_2. A new enum value
                    // therefore needs its own branch here.
                    val icon: x0.f_2 = when (insight.a().ordinal) {
                        0 -> a3.s_2.v()
                        1 -> m6.b_2.v()
                        2 -> a.a_2.C()
                        3 -> hc.a_2.r()
                        else -> throw P0.e_2()
                    }
                    val priority = insight.a()
                    composer.V(-1216078941)
                    val priorityOrdinal = priority.ordinal
                    // The tint uses the same ordinal. Ordinal 0 takes the extra colors' f field, 2
                    // takes their a field, and 1, 3 or any other ordinal take the color scheme's a
                    // field. Each branch pairs every V call it makes with a p(false) in that same
                    // branch.
                    val tint: Long
                    if (priorityOrdinal != 0) {
                        if (priorityOrdinal != 2) {
                            composer.V(593586187)
                            tint = (composer.k(V.k0_2.a) as i0_2).a
                            composer.p(false)
                        } else {
                            composer.V(593584684)
                            composer.V(-1497158493)
                            val extraColors = composer.k(u4.d_2.a) as u4.c_2
                            composer.p(false)
                            tint = extraColors.a
                            composer.p(false)
                        }
                    } else {
                        composer.V(593582891)
                        composer.V(-1497158493)
                        val extraColors = composer.k(u4.d_2.a) as u4.c_2
                        composer.p(false)
                        tint = extraColors.f
                        composer.p(false)
                    }
                    composer.p(false)
                    d2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f), tint, composer,
                        432, 0)
                    val title = insight.d
                    if (!(1.0f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The weighted title fills the header row's space between the icon and the
                    // optional dismiss button.
                    val weightElement = LayoutWeightElement(1.0f, true)
                    val typography = K4.a
                    val titleStyle = (composer.k(typography) as J4_2).i
                    val colorScheme = V.k0_2.a
                    C4_2.b(title, weightElement, (composer.k(colorScheme) as i0_2).q, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 65528)
                    composer.V(-272493668)
                    // The dismiss button is emitted only when captured3 is non-null. The
                    // surrounding V/p(false) pair runs either way.
                    if (onDismiss != null) {
                        B3_2.j(onDismiss, null, false, null, null, null, j4.c_2.b, composer, 805306368, 510)
                    }
                    composer.p(false)
                    composer.p(true)
                    // The message is emitted after the p(true) that follows the header row's
                    // elements. It uses the color scheme's s color and the typography's k style.
                    val message = insight.e
                    val messageStyle = (composer.k(typography) as J4_2).k
                    C4_2.b(message, null, (composer.k(colorScheme) as i0_2).s, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, messageStyle, composer, 0, 0, 65530)
                    val actionLabel = insight.f
                    val actionTarget = insight.g
                    // The action button needs both label f and target g, and if either is null
                    // nothing is emitted. Its j4.d_2 callback is rebuilt when composer.g reports a
                    // change in onAction or the target. The label goes into a g0.d_2.e lambda
                    // under a fixed key.
                    if (actionLabel != null && actionTarget != null) {
                        composer.V(-259089369)
                        val keysChanged = composer.g(onAction) or composer.g(actionTarget)
                        var actionCallback = composer.I()
                        if (keysChanged || actionCallback === empty) {
                            actionCallback = j4.d_2(1, onAction, actionTarget)
                            composer.g0(actionCallback)
                        }
                        val onActionClick = actionCallback as fc.a_2
                        composer.p(false)
                        B3_2.d(onActionClick, null, false, null, null, null, null,
                            g0.d_2.e(-111709687, X3.t_2(actionLabel, 5), composer), composer, 805306368, 510)
                    }
                }
            }
            4 -> {
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                // Case 4 reads captured1 as the insights state. It first emits a fixed subtitle
                // using the color scheme's s color.
                val insightsState = captured1 as V0_2
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    val subtitleStyle = (composer.k(K4.a) as J4_2).k
                    C4_2.b("O que merece sua aten\u00e7\u00e3o agora.", null, (composer.k(V.k0_2.a) as i0_2).s, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 6, 0, 65530)
                    // There are three outcomes. While the state's a is true, x3_2.a is shown. If a
                    // is false and the group list b is empty, h4.n_2.a is shown. Otherwise each
                    // group is listed with its heading and cards.
                    if ((insightsState.value as j4.h_2).a) {
                        composer.V(-1753710377)
                        x3_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(false)
                    } else {
                        val currentState = insightsState.value as j4.h_2
                        if (!currentState.a && currentState.b.isEmpty()) {
                            composer.V(-1753708565)
                            h4.n_2.a(0, composer)
                            composer.p(false)
                        } else {
                            composer.V(1469676357)
                            val groups = (insightsState.value as j4.h_2).b
                            val onAction = captured2 as fc.c_2
                            val insightsModel = captured3 as j4.k
                            for (group in groups as Iterable<j4.g_2>) {
                                // The heading text is chosen by the group's ordinal 0 to 3, and
                                // any other ordinal throws P0.e_2.
                                val heading = when (group.a.ordinal) {
                                    0 -> "Urgente"
                                    1 -> "Aten\u00e7\u00e3o"
                                    2 -> "Boas not\u00edcias"
                                    3 -> "Oportunidades"
                                    else -> throw P0.e_2()
                                }
                                val headingStyle = (composer.k(K4.a) as J4_2).i
                                C4_2.b(heading, null, (composer.k(V.k0_2.a) as i0_2).q, 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, headingStyle, composer, 0, 0, 65530)
                                composer.V(-1753698016)
                                // Emits one card per insight in the group. Each card's Fc.v_2(18,
                                // model, insight) dismiss callback is rebuilt when composer.i
                                // reports a change in the model or that insight. With two groups
                                // of three insights, this loop runs six times and h4.n_2.b
                                // receives six callbacks.
                                for (insight in group.b as List<P3.d_2>) {
                                    composer.V(1000272061)
                                    val keysChanged = composer.i(insightsModel) or composer.i(insight)
                                    var dismissCallback = composer.I()
                                    if (keysChanged || dismissCallback === empty) {
                                        dismissCallback = Fc.v_2(18, insightsModel, insight)
                                        composer.g0(dismissCallback)
                                    }
                                    val onDismiss = dismissCallback as fc.a_2
                                    composer.p(false)
                                    h4.n_2.b(insight, onAction, onDismiss, composer, 8)
                                }
                                composer.p(false)
                            }
                            composer.p(false)
                        }
                    }
                }
            }
            5 -> {
                // Case 5 is the only case that uses receiver, passing it as the row scope to each
                // Z2_2.b item.
                val rowScope = receiver as o0_2
                val composer = rawComposer as Y.p_2
                var changed = (rawChanged as Number).toInt()
                // When both bits in mask 6 are clear, one is filled from composer.g(rowScope): 4
                // if it returns true, else 2. For example, changed 16 becomes 20 or 18. Under mask
                // 0x13, 20 gives 16, so the bar renders. 18 gives 18, so the block is skipped when
                // composer.y() is true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(rowScope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.y()) {
                    composer.O()
                } else {
                    val destinations = captured2 as List<app.navigation.A_2>
                    val currentDestination = captured1 as x2.w_2?
                    val onNavigate = captured3 as fc.c_2
                    // An item is selected when any entry from x2.g_2.c(currentDestination) has q
                    // equal to destination.a, and the scan stops at the first match. A null
                    // current destination leaves every item unselected.
                    for (destination in destinations) {
                        var selected = false
                        if (currentDestination != null) {
                            val destinationConstant = x2.w_2.s
                            for (entry in x2.g_2.c(currentDestination)) {
                                if ((entry as x2.w_2).q == destination.a) {
                                    selected = true
                                    break
                                }
                            }
                        }
                        composer.V(476232942)
                        // The n4.s_2 click callback is rebuilt when composer.g reports a change in
                        // onNavigate or this destination. The icon and label come from n4.t_2 with
                        // selectors 0 and 1, each wrapped by g0.d_2.e under its own fixed key.
                        val keysChanged = composer.g(onNavigate) or composer.g(destination)
                        var clickCallback = composer.I()
                        if (keysChanged || clickCallback === empty) {
                            clickCallback = n4.s_2(onNavigate, destination, 0)
                            composer.g0(clickCallback)
                        }
                        val onClick = clickCallback as fc.a_2
                        composer.p(false)
                        val iconContent = g0.d_2.e(1546760453, n4.t_2(destination, 0), composer)
                        val labelContent = g0.d_2.e(425217864, n4.t_2(destination, 1), composer)
                        val colorScheme = V.k0_2.a
                        // Starting colors come from the color scheme: d for the selected icon, q
                        // for selected text, c for the indicator, and s for both the unselected
                        // icon and text. Both disabled values use r0.r_2.g.
                        var selectedIconColor = (composer.k(colorScheme) as i0_2).d
                        var selectedTextColor = (composer.k(colorScheme) as i0_2).q
                        var indicatorColor = (composer.k(colorScheme) as i0_2).c
                        val unselectedIconColor = (composer.k(colorScheme) as i0_2).s
                        val unselectedTextColor = (composer.k(colorScheme) as i0_2).s
                        val disabledColor = r0.r_2.g
                        val scheme = composer.k(colorScheme) as i0_2
                        // scheme.W holds the default Q2_2 on the scheme object. It is built only
                        // when W is null and stored back, so later passes with the same scheme
                        // read it instead. The disabled defaults apply 0.38f to the inactive
                        // tokens through r0.r_2.b.
                        var defaults = scheme.W
                        if (defaults == null) {
                            val activeIndicatorHeight = X.s_2.a
                            val defaultSelectedIcon = V.k0_2.d(scheme, 15)
                            val defaultSelectedText = V.k0_2.d(scheme, 18)
                            val defaultIndicator = V.k0_2.d(scheme, 32)
                            val inactiveIconToken = X.s_2.e
                            val defaultUnselectedIcon = V.k0_2.d(scheme, inactiveIconToken)
                            val inactiveTextToken = X.s_2.f
                            val defaultUnselectedText = V.k0_2.d(scheme, inactiveTextToken)
                            val defaultDisabledIcon = r0.r_2.b(V.k0_2.d(scheme, inactiveIconToken), 0.38f)
                            val defaultDisabledText = r0.r_2.b(V.k0_2.d(scheme, inactiveTextToken), 0.38f)
                            defaults = Q2_2(defaultSelectedIcon, defaultSelectedText, defaultIndicator,
                                defaultUnselectedIcon, defaultUnselectedText, defaultDisabledIcon, defaultDisabledText)
                            scheme.W = defaults
                        }
                        // 16L is the unspecified color; such entries fall back to the defaults
                        if (selectedIconColor == 16L) {
                            selectedIconColor = defaults.a
                        }
                        if (selectedTextColor == 16L) {
                            selectedTextColor = defaults.b
                        }
                        if (indicatorColor == 16L) {
                            indicatorColor = defaults.c
                        }
                        // The same fallback applies to the remaining four values. For example, an
                        // unselectedIconColor of 16L yields defaults.d, and any other value is
                        // kept.
                        val unselectedIcon = if (unselectedIconColor != 16L) unselectedIconColor else defaults.d
                        val unselectedText = if (unselectedTextColor != 16L) unselectedTextColor else defaults.e
                        val disabledIcon = if (disabledColor != 16L) disabledColor else defaults.f
                        val disabledText = if (disabledColor != 16L) disabledColor else defaults.g
                        // The flags passed are this case's changed masked with 0xe and combined
                        // with 0xd80c00. With changed 20, 20 and 0xe = 4, giving 0xd80c04.
                        Z2_2.b(rowScope, selected, onClick, iconContent, null, false, labelContent, false,
                            Q2_2(selectedIconColor, selectedTextColor, indicatorColor, unselectedIcon, unselectedText,
                                disabledIcon, disabledText), composer, (changed and 0xe) or 0xd80c00)
                    }
                }
            }
            6 -> {
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    // Case 6: captured1 is the title, captured3 the message and captured2 the
                    // button callback. The row places a 12f gap between the icon and the weighted
                    // text column.
                    val arrangement = E.j_2.g(12f)
                    val verticalAlignment = k0.c_2.u
                    val title = captured1 as String
                    val message = captured3 as String
                    val rowPolicy = l0_2.a(arrangement, verticalAlignment, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = k0.a_2.c(composer, modifierCompanion)
                    val constructor = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = J0.j_2.f
                    Y.b_2.y(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(composer, setLocals, rowLocals)
                    val setKeyHash = J0.j_2.g
                    if (composer.O || composer.I() != rowKeyHash) {
                        f0.c_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(composer, setModifier, rowModifier)
                    val icon = ra.c_2.C()
                    val colorScheme = V.k0_2.a
                    // The icon is tinted with the color scheme's a field, and its modifier slot is
                    // left null.
                    d2_2.b(icon, null, null, (composer.k(colorScheme) as i0_2).a, composer, 48, 4)
                    if (!(1.0f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(1.0f, true)
                    val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = k0.a_2.c(composer, weightElement)
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, columnPolicy)
                    Y.b_2.y(composer, setLocals, columnLocals)
                    if (composer.O || composer.I() != columnKeyHash) {
                        f0.c_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Y.b_2.y(composer, setModifier, columnModifier)
                    val typography = K4.a
                    C4_2.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as J4_2).i, composer, 0, 0, 65534)
                    val messageStyle = (composer.k(typography) as J4_2).k
                    C4_2.b(message, null, (composer.k(colorScheme) as i0_2).s, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, messageStyle, composer, 0, 0, 65530)
                    // The button call comes after both p(true) calls, which follow the row and
                    // column setup above.
                    composer.p(true)
                    composer.p(true)
                    B3_2.d(captured2 as fc.a_2, null, false, null, null, null, null, r4.b_2.b, composer, 805306368,
                        510)
                }
            }
            else -> {
                // Reached by caseId 7 from the list constructor, and by any other value outside 0
                // to 6.
                val composer = rawComposer as Y.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    // options must hold Rb.k pairs whose a is the key String and b the label
                    // String. Any other content throws ClassCastException at the casts below.
                    val options = captured2 as List<Rb.k<*, *>>
                    val viewModel = captured3 as t4.b_2
                    val selectedState = captured1 as V0_2
                    for (option in options) {
                        val key = option.a as String
                        val label = option.b as String
                        val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        // A row is selected when the state's String value equals its key, so a
                        // null value selects no row.
                        val rowSelected = (selectedState.value as String?) == key
                        composer.V(1400431092)
                        // The row and the radio button get separate O_2 callbacks, with flags 0
                        // and 1, in separate V groups. Each is rebuilt when composer.i(viewModel)
                        // or composer.g(key) reports a change.
                        val rowKeysChanged = composer.i(viewModel) or composer.g(key)
                        var rowCallback = composer.I()
                        if (rowKeysChanged || rowCallback === empty) {
                            rowCallback = O_2(viewModel, key, 0)
                            composer.g0(rowCallback)
                        }
                        val onRowClick = rowCallback as fc.a_2
                        composer.p(false)
                        // The row modifier is built by selection.b_2.b from the fill element,
                        // rowSelected and onRowClick, then passed to b_2.j with 12f.
                        val selectableModifier = androidx.compose.foundation.layout.b_2.j(
                            androidx.compose.foundation.selection.b_2.b(fillWidth, rowSelected, onRowClick),
                            0.0f, 12f, 1
                        )
                        val verticalAlignment = k0.c_2.u
                        val rowPolicy = l0_2.a(E.j_2.g(8f), verticalAlignment, composer, 54)
                        val rowKeyHash = composer.P
                        val rowLocals = composer.m()
                        val rowModifier = k0.a_2.c(composer, selectableModifier)
                        val constructor = J0.j_2.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.j0()
                        }
                        Y.b_2.y(composer, J0.j_2.f, rowPolicy)
                        Y.b_2.y(composer, J0.j_2.e, rowLocals)
                        val setKeyHash = J0.j_2.g
                        if (composer.O || composer.I() != rowKeyHash) {
                            f0.c_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        Y.b_2.y(composer, J0.j_2.d, rowModifier)
                        // Re-reads the state rather than reusing rowSelected, and compares the
                        // same value against the same key.
                        val radioSelected = (selectedState.value as String?) == key
                        composer.V(-491586125)
                        val radioKeysChanged = composer.i(viewModel) or composer.g(key)
                        var radioCallback = composer.I()
                        if (radioKeysChanged || radioCallback === empty) {
                            radioCallback = O_2(viewModel, key, 1)
                            composer.g0(radioCallback)
                        }
                        val onRadioClick = radioCallback as fc.a_2
                        composer.p(false)
                        // The radio gets radioSelected and its own kept callback, and the label
                        // that follows uses the typography's j style.
                        z3.a(radioSelected, onRadioClick, null, false, null, composer, 0)
                        C4_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.k(K4.a) as J4_2).j, composer, 0, 0, 65534)
                        composer.p(true)
                    }
                }
            }
        }
        // Every branch ends here, so b always returns the unit value read at its start.
        return unit
    }
}
