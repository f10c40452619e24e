package app.navigation

import E.l0_2
import E.n0_2
import E.z0_2
import H0.H_2
import U0.L_2
import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.d2_2
import V.i0_2
import V.u4_2
import V.x3_2
import Y.T
import Y.V0_2
import Y.W0_2
import Y.Y_2
import Y.k0_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.landevan.financas.R
import qc.C_2
import app.download.J_2
import app.download.S
import java.util.Arrays
import kotlin.reflect.KFunction

/**
 * The optional update dialog: branch 5 of [UpdateContent], whose lambda R8 had merged into the same
 * class as the root layers. Moved here as it stood; it is Compose compiler output that calls the
 * update UI (the download button, the dialog's icons and texts), which stands in no file yet.
 */
class UpdateDialogContent : Function2<Any?, Any?, Any?> {
    @JvmField
    val branch: Int
    @JvmField
    val viewModel: Any
    @JvmField
    val updateInfo: Any
    @JvmField
    val actions: Any
    @JvmField
    val uiState: Any
    @JvmField
    val flagState: Any
    @JvmField
    val textState: Any
    @JvmField
    val labelState: Any

    constructor(
        viewModel: () -> Unit,
        updateInfo: S,
        actions: J_2,
        uiState: () -> Unit,
        labelState: () -> Unit,
        flagState: () -> Unit,
        textState: () -> Unit
    ) {
        this.branch = 5
        this.viewModel = viewModel
        this.updateInfo = updateInfo
        this.actions = actions
        this.uiState = uiState
        this.labelState = labelState
        this.flagState = flagState
        this.textState = textState
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (branch) {
            else -> {
                val composer = composerArg as Y.p_2
                val changed = (changedArg as Number).toInt()
                // Branch 5 is the optional update dialog. It reuses the seven fields as the
                // dismiss callback, the update data, the action holder and four callbacks.
                val contentAlignment: k0.h_2 = k0.c_2.x
                val rowAlignment: k0.i_2 = k0.c_2.t
                val columnAlignment: k0.h_2 = k0.c_2.w
                if ((changed and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // The root column fills the available size, with the modifier built from these
                    // two values applied on top.
                    val rootModifier: k0.r_2 =
                        k0.a_2.a(androidx.compose.foundation.layout.c_2.b, z0_2(3, 2))
                    val onDismiss = viewModel as () -> Unit
                    val info = updateInfo as S
                    val actionsHolder = actions as J_2
                    val uiStateCallback = uiState as () -> Unit
                    val labelStateCallback = labelState as () -> Unit
                    val flagStateCallback = flagState as () -> Unit
                    val textStateCallback = textState as () -> Unit
                    val verticalArrangement: E.d_2 = E.j_2.c
                    val rootPolicy: E.v_2 = E.t_2.a(verticalArrangement, columnAlignment, composer, 0)
                    val rootKey = composer.P
                    val rootLocals: k0_2 = composer.m()
                    val rootMaterialized: k0.r_2 = k0.a_2.c(composer, rootModifier)
                    val nodeFactory: J0.i_2 = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy: J0.h_2 = J0.j_2.f
                    Y.b_2.y(composer, setMeasurePolicy, rootPolicy)
                    val setLocals: J0.h_2 = J0.j_2.e
                    Y.b_2.y(composer, setLocals, rootLocals)
                    val setKeyHash: J0.h_2 = J0.j_2.g
                    if (composer.O || composer.I() != rootKey) {
                        f0.c_2.u(rootKey, composer, rootKey, setKeyHash)
                    }
                    val setModifier: J0.h_2 = J0.j_2.d
                    Y.b_2.y(composer, setModifier, rootMaterialized)

                    // Header row with the close button
                    val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val spacingSmall = 8f
                    val headerModifier: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.i(fillMaxWidth, spacingSmall, 4f)
                    val headerPolicy: n0_2 = l0_2.a(E.j_2.b, rowAlignment, composer, 6)
                    val headerKey = composer.P
                    val headerLocals: k0_2 = composer.m()
                    val headerMaterialized: k0.r_2 = k0.a_2.c(composer, headerModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, headerPolicy)
                    Y.b_2.y(composer, setLocals, headerLocals)
                    if (composer.O || composer.I() != headerKey) {
                        f0.c_2.u(headerKey, composer, headerKey, setKeyHash)
                    }
                    Y.b_2.y(composer, setModifier, headerMaterialized)
                    // The close button in the header calls the same dismiss callback as the footer
                    // button, so both ways out behave alike.
                    B3_2.f(onDismiss, null, false, null, app.download.C_2.a, composer, 196608, 30)
                    composer.p(true)

                    // Scrollable body
                    if (!(1.0f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The body takes all height between header and footer with weight 1 and
                    // scrolls, so a long changelog never pushes the footer off screen.
                    val scrollModifier: k0.r_2 =
                        h4.q_2.o(LayoutWeightElement(1.0f, true), h4.q_2.n(composer), true)
                    val spacingLarge = 20f
                    // The body has 20 of horizontal padding and 8 of top padding; only the top
                    // edge is given, the others stay at zero.
                    val bodyModifier: k0.r_2 = androidx.compose.foundation.layout.b_2.l(
                        androidx.compose.foundation.layout.b_2.j(scrollModifier, spacingLarge, 0.0f, 2),
                        0.0f, spacingSmall, 0.0f, 0.0f, 13
                    )
                    val bodyPolicy: E.v_2 = E.t_2.a(verticalArrangement, contentAlignment, composer, 48)
                    val bodyKey = composer.P
                    val bodyLocals: k0_2 = composer.m()
                    val bodyMaterialized: k0.r_2 = k0.a_2.c(composer, bodyModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, setMeasurePolicy, bodyPolicy)
                    Y.b_2.y(composer, setLocals, bodyLocals)
                    if (composer.O || composer.I() != bodyKey) {
                        f0.c_2.u(bodyKey, composer, bodyKey, setKeyHash)
                    }
                    Y.b_2.y(composer, setModifier, bodyMaterialized)
                    h0.a_2.l(0, composer)
                    val base: k0.o_2 = k0.o_2.a
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingLarge))
                    val brandText = B0.c_2.h0(R.string.update_optional_lumi, composer)
                    val brandStyle: L_2 = B3_2.m(composer).n
                    val brandColor = B3_2.l(composer).a
                    // The one-slot argument array is filled later, just before the version string
                    // is formatted.
                    val versionArgs = arrayOfNulls<Any>(1)
                    C4_2.b(
                        brandText, null, brandColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, brandStyle, composer,
                        0, 0, 65530
                    )
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingSmall))
                    val titleText = B0.c_2.h0(R.string.update_optional_title, composer)
                    val titleStyle: L_2 = B3_2.m(composer).d
                    val fontWeight: Y0.u_2 = Y0.u_2.r
                    C4_2.b(
                        titleText, null, B3_2.l(composer).o, 0L, fontWeight, 0L, f1.k(3), 0L, 0, false, 0, 0,
                        titleStyle, composer, 196608, 0, 64986
                    )
                    val spacingMedium = 12f
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingMedium))
                    // The version from the update info fills the single placeholder of the version
                    // string.
                    versionArgs[0] = info.b
                    val changelog = info.h
                    composer.k(AndroidCompositionLocals_androidKt.a)
                    val versionText = (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                        .getString(R.string.update_optional_version, *Arrays.copyOf(versionArgs, 1))
                    val versionStyle: L_2 = B3_2.m(composer).j
                    val versionColor = B3_2.l(composer).s
                    // Version text, divider and changelog are capped at a width of 420 so lines
                    // stay readable on wide screens, while still filling narrower ones.
                    val maxContentWidth = 420f
                    C4_2.b(
                        versionText, androidx.compose.foundation.layout.c_2.p(base, maxContentWidth), versionColor,
                        0L, null, 0L, f1.k(3), 0L, 0, false, 0, 0, versionStyle, composer, 48, 0, 65016
                    )
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingLarge))
                    B3_2.e(
                        androidx.compose.foundation.layout.c_2.p(base, maxContentWidth).d(fillMaxWidth), 0.0f,
                        B3_2.l(composer).B, composer, 6, 2
                    )
                    // The changelog is wrapped in its own group so it can appear or vanish without
                    // shifting the groups that follow.
                    composer.V(-1447887672)
                    // An empty changelog skips the whole section, title included; only the spacers
                    // around it remain.
                    if (!changelog.isEmpty()) {
                        // Changelog section
                        E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingLarge))
                        val changelogModifier: k0.r_2 =
                            androidx.compose.foundation.layout.c_2.p(base, maxContentWidth).d(fillMaxWidth)
                        val changelogPolicy: E.v_2 = E.t_2.a(verticalArrangement, columnAlignment, composer, 48)
                        val changelogKey = composer.P
                        val changelogLocals: k0_2 = composer.m()
                        val changelogMaterialized: k0.r_2 = k0.a_2.c(composer, changelogModifier)
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.j0()
                        }
                        Y.b_2.y(composer, setMeasurePolicy, changelogPolicy)
                        Y.b_2.y(composer, setLocals, changelogLocals)
                        if (composer.O || composer.I() != changelogKey) {
                            f0.c_2.u(changelogKey, composer, changelogKey, setKeyHash)
                        }
                        Y.b_2.y(composer, setModifier, changelogMaterialized)
                        val changelogTitle = B0.c_2.h0(R.string.update_changelog_title, composer)
                        val changelogTitleStyle: L_2 = B3_2.m(composer).g
                        C4_2.b(
                            changelogTitle, null, B3_2.l(composer).o, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0,
                            changelogTitleStyle, composer, 196608, 0, 65498
                        )
                        E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingMedium))
                        // Entries in the list are 8 apart vertically.
                        val itemsPolicy: E.v_2 = E.t_2.a(E.j_2.g(spacingSmall), columnAlignment, composer, 6)
                        val itemsKey = composer.P
                        val itemsLocals: k0_2 = composer.m()
                        val itemsMaterialized: k0.r_2 = k0.a_2.c(composer, base)
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.j0()
                        }
                        Y.b_2.y(composer, setMeasurePolicy, itemsPolicy)
                        Y.b_2.y(composer, setLocals, itemsLocals)
                        if (composer.O || composer.I() != itemsKey) {
                            f0.c_2.u(itemsKey, composer, itemsKey, setKeyHash)
                        }
                        Y.b_2.y(composer, setModifier, itemsMaterialized)
                        composer.V(-563515847)
                        val size = changelog.size
                        var index = 0
                        // Each entry becomes a row with an 18 sized icon, an 8 wide gap and the
                        // text, in changelog order; duplicate entries are shown as many times as
                        // they occur.
                        while (index < size) {
                            val item = changelog[index]
                            index++
                            val itemPolicy: n0_2 = l0_2.a(E.j_2.a, rowAlignment, composer, 48)
                            val itemKey = composer.P
                            val itemLocals: k0_2 = composer.m()
                            val itemMaterialized: k0.r_2 = k0.a_2.c(composer, base)
                            val itemNodeFactory: J0.i_2 = J0.j_2.b
                            composer.Z()
                            if (composer.O) {
                                composer.l(itemNodeFactory)
                            } else {
                                composer.j0()
                            }
                            Y.b_2.y(composer, J0.j_2.f, itemPolicy)
                            Y.b_2.y(composer, J0.j_2.e, itemLocals)
                            val itemSetKeyHash: J0.h_2 = J0.j_2.g
                            if (composer.O || composer.I() != itemKey) {
                                f0.c_2.u(itemKey, composer, itemKey, itemSetKeyHash)
                            }
                            Y.b_2.y(composer, J0.j_2.d, itemMaterialized)
                            val itemIcon: x0.f_2 = Oc.b_2.u()
                            val colorLocal: W0_2 = V.k0_2.a
                            val iconTint = (composer.k(colorLocal) as i0_2).a
                            d2_2.b(
                                itemIcon, null, androidx.compose.foundation.layout.c_2.k(base, 18f), iconTint,
                                composer, 432, 0
                            )
                            E.c_2.d(composer, androidx.compose.foundation.layout.c_2.o(base, spacingSmall))
                            val itemArgs = arrayOf<Any?>(item)
                            composer.k(AndroidCompositionLocals_androidKt.a)
                            val itemText = (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                                .getString(R.string.update_changelog_item, *Arrays.copyOf(itemArgs, 1))
                            val itemStyle: L_2 = (composer.k(K4.a) as J4_2).k
                            C4_2.b(
                                itemText, null, (composer.k(colorLocal) as i0_2).s, 0L, null, 0L, null, 0L, 0,
                                false, 0, 0, itemStyle, composer, 0, 0, 65530
                            )
                            composer.p(true)
                        }
                        // The closes unwind, in order, the list group, the items column and the
                        // changelog column.
                        composer.p(false)
                        composer.p(true)
                        composer.p(true)
                    }
                    // This close matches the group opened before the empty check and runs whether
                    // the changelog was shown or not.
                    composer.p(false)
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.c(base, spacingLarge))
                    // This close ends the scrollable body column.
                    composer.p(true)

                    // Footer with the update action and the dismiss button
                    val footerWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    // The footer sits outside the scroll area, so the update and dismiss buttons
                    // are always visible.
                    val footerModifier: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.i(footerWidth, spacingLarge, spacingMedium)
                    val footerPolicy: E.v_2 = E.t_2.a(E.j_2.c, columnAlignment, composer, 0)
                    val footerKey = composer.P
                    val footerLocals: k0_2 = composer.m()
                    val footerMaterialized: k0.r_2 = k0.a_2.c(composer, footerModifier)
                    val footerNodeFactory: J0.i_2 = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(footerNodeFactory)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, footerPolicy)
                    Y.b_2.y(composer, J0.j_2.e, footerLocals)
                    val footerSetKeyHash: J0.h_2 = J0.j_2.g
                    if (composer.O || composer.I() != footerKey) {
                        f0.c_2.u(footerKey, composer, footerKey, footerSetKeyHash)
                    }
                    Y.b_2.y(composer, J0.j_2.d, footerMaterialized)
                    // The update button gets the action holder and four callbacks, which it alone
                    // uses here.
                    h0.c_2.e(
                        actionsHolder, B0.c_2.h0(R.string.update_optional_action, composer), uiStateCallback,
                        labelStateCallback, flagStateCallback, textStateCallback, footerWidth, composer, 1572864
                    )
                    // The dismiss button is centred and given a minimum height of 48.
                    B3_2.j(
                        onDismiss,
                        androidx.compose.foundation.layout.c_2.b(HorizontalAlignElement(contentAlignment), 0.0f, 48f, 1),
                        false, null, null, null, app.download.C_2.b, composer, 805306368, 508
                    )
                    // The last two closes end the footer column and then the root column.
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}
