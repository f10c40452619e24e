package app.ui

import H0.H_2
import V.A0_2
import V.B0_2
import V.B3_2
import V.E0_2
import V.m0_2
import V.m1_2
import V.n1_2
import V.o1_2
import Y.T
import Y.Y_2
import Y.k0_2
import Y.q0_2
import androidx.compose.foundation.layout.FillElement
import app.ui.common.StateActions
import app.ui.common.StateComposables
import app.ui.common.StateContent
import app.ui.components.FormTextField
import app.ui.dialog.ConfirmDateButton
import app.ui.input.InputCallbacks
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

@JvmField
val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale("pt", "BR"))

/** Date field that opens a picker dialog when tapped. */
fun DatePicker(
    date: LocalDate,
    onDateChange: fc.c_2<LocalDate, A_2>,
    modifier: k0.r_2?,
    str: String?,
    composer: Y.p_2,
    changed: Int,
    defaults: Int
) {
    composer.X(1344295246)
    // Bit value 4 marks the date as changed and 2 marks it as unchanged, and the result is merged
    // with the caller's mask.
    val dateChanged = (if (composer.i(date)) 4 else 2) or changed
    var dirty = dateChanged or 0x180
    val labelDefault = defaults and 8
    var label: String?
    if (labelDefault != 0) {
        // When the label takes its default, its bits are forced to the static value so that str is
        // not compared.
        dirty = dateChanged or 0xd80
        label = str
    } else if ((changed and 0xc00) == 0) {
        label = str
        dirty = dirty or (if (composer.g(str)) 2048 else 1024)
    } else {
        label = str
    }
    val currentModifier: k0.r_2?
    if ((dirty and 0x493) == 1170 && composer.y()) {
        composer.O()
        currentModifier = modifier
    } else {
        // A default label is resolved only inside the executing branch, so a skipped pass keeps
        // the label that was already stored.
        label = if (labelDefault != 0) "Data" else label
        composer.V(-2057032152)
        var showStateValue = composer.I()
        val empty: T = Y.k.a
        // Visibility state for the picker is remembered so it survives recomposition; it starts as
        // hidden.
        if (showStateValue == empty) {
            showStateValue = Y.b_2.t(false)
            composer.g0(showStateValue)
        }
        @Suppress("UNCHECKED_CAST")
        val showPicker = showStateValue as Y_2<Boolean>
        composer.p(false)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.a
        val boxPolicy: H_2 = E.n_2.d(k0.c_2.a, false)
        val keyHash = composer.P
        val localMap: k0_2 = composer.m()
        val materialized: k0.r_2 = k0.a_2.c(composer, fillMaxSize)
        val constructor: J0.i_2 = J0.j_2.b
        composer.Z()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.j0()
        }
        Y.b_2.y(composer, J0.j_2.f, boxPolicy)
        Y.b_2.y(composer, J0.j_2.e, localMap)
        val setHash: J0.h_2 = J0.j_2.g
        if (composer.O || composer.I() != keyHash) {
            f0.c_2.u(keyHash, composer, keyHash, setHash)
        }
        Y.b_2.y(composer, J0.j_2.d, materialized)
        val formatted = date.format(DATE_FORMAT)
        composer.V(-928503065)
        var valueChange = composer.I()
        if (valueChange == empty) {
            // The text field is read-only, so this value-change callback is only a placeholder
            // that is cached once.
            valueChange = InputCallbacks(8)
            composer.g0(valueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange = valueChange as fc.c_2<String, A_2>
        composer.p(false)
        FormTextField(
            formatted,
            onValueChange,
            null,
            null,
            label,
            null,
            true,
            false,
            null,
            null,
            composer,
            (dirty shl 3) and 0xe000 or 0x180030,
            0,
            4012
        )
        // Transparent overlay that opens the dialog on tap.
        val overlay: k0.r_2 = androidx.compose.foundation.layout.a_2.a.b()
        composer.V(-928499244)
        var openAction = composer.I()
        if (openAction == empty) {
            openAction = StateActions(21, showPicker)
            composer.g0(openAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onOpen = openAction as fc.a_2<A_2>
        composer.p(false)
        E.n_2.a(androidx.compose.foundation.a_2.d(overlay, null, onOpen, 7), composer, 0)
        composer.p(true)
        if (showPicker.value) {
            // The picker works in UTC epoch milliseconds, so the date is taken at UTC midnight;
            // for example, 01/01/1970 becomes 0.
            val selectedMillis: Long? = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            val defaultElevation = n1_2.a
            val yearRange: kc.g_2 = B0_2.b
            val selectableDates: A0_2 = B0_2.d
            val locale: Locale = B3_2.k(composer)
            val inputs = arrayOf<Any>()
            val saver = h0.a_2.p(m0_2.w, A.a_2(29, selectableDates, locale))
            // The picker state factory is rebuilt whenever the selected millis, the year range,
            // the selectable dates or the locale change.
            val invalid = composer.g(selectedMillis) or composer.g(selectedMillis) or composer.i(yearRange) or
                composer.e(0) or composer.g(selectableDates) or composer.i(locale)
            var factory = composer.I()
            if (invalid || factory == empty) {
                val created = m1_2(0, locale, selectedMillis, selectedMillis, yearRange, selectableDates)
                composer.g0(created)
                factory = created
            }
            @Suppress("UNCHECKED_CAST")
            val pickerState = h0.c_2.n(inputs, saver, factory as fc.a_2<o1_2>, composer, 0, 4) as o1_2
            // The selectable-date rule is set again on every composition, so a state restored by
            // the saver still uses the current rule.
            pickerState.c.value = selectableDates
            composer.V(-2057014730)
            var dismissAction = composer.I()
            if (dismissAction == empty) {
                dismissAction = StateActions(22, showPicker)
                composer.g0(dismissAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = dismissAction as fc.a_2<A_2>
            composer.p(false)
            E0_2.a(
                onDismiss,
                g0.d_2.e(-1009198213, ConfirmDateButton(pickerState, onDateChange, showPicker), composer),
                null,
                g0.d_2.e(-939550339, StateComposables(8, showPicker), composer),
                null,
                0.0f,
                null,
                null,
                g0.d_2.e(74138642, StateContent(pickerState, 2), composer),
                composer,
                100666422
            )
        }
        currentModifier = k0.o_2.a
    }
    // The restart scope re-invokes this function with the original arguments, and the default bits
    // are kept so the default label is resolved again.
    val scope: q0_2? = composer.r()
    if (scope != null) {
        scope.d = DatePickerRestart(date, onDateChange, currentModifier, label, changed, defaults)
    }
}
