/*
 * Renders one of two composable bodies, chosen by index. Index 0 draws an action button, but only
 * while the AssistantState in uiState has a non-empty item list. Any other index reads uiState as
 * a Boolean and draws either an 18f-sized indicator or a text label. uiState therefore must hold
 * an AssistantState for index 0 and a Boolean otherwise, or the cast fails at render time.
 */
package app.assistant

import V.B3_2
import V.C4_2
import V.x3_2

import Y.Y_2

import account.StateAction

/**
 * isSignUp is read only in branch 0, where it goes into the StateAction, and in the other branch,
 * where it picks the label text.
 */
class ActionContent(@JvmField val uiState: Y_2, @JvmField val isSignUp: Y_2, @JvmField val index: Int) : fc.f_2 {
    override fun b(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val done = Rb.A_2.a
        when (index) {
            0 -> {
                val composer = composerValue as Y.p_2
                val changed = (changedValue as Number).toInt()
                // changed and 0x11 keeps bits 0 and 4, so the test passes only when bit 4 is set
                // and bit 0 is clear: changed 16 gives 16 and passes, 17 gives 17 and fails. Only
                // then is composer.y() consulted before composer.O() replaces the body.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    val pattern = AssistantPatterns.regex
                    if (!(uiState.value as AssistantState).items.isEmpty()) {
                        composer.V(-1405472910)
                        // A new StateAction is built and handed to composer.g0 only when the slot
                        // holds the Y.k.a marker, so later passes reuse the stored handler. No
                        // input is compared, so a different isSignUp object alone does not rebuild
                        // it.
                        var remembered = composer.I()
                        if (remembered === Y.k.a) {
                            remembered = StateAction(7, isSignUp)
                            composer.g0(remembered)
                        }
                        val onClick = remembered as fc.a_2
                        composer.p(false)
                        B3_2.f(onClick, null, false, null, AssistantSingletons.actionIcon, composer, 196614, 30)
                    }
                }
            }
            else -> {
                val composer = composerValue as Y.p_2
                val changed = (changedValue as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else if (uiState.value as Boolean) {
                    // Progress indicator while the request is running
                    composer.V(-2130928163)
                    x3_2.a(androidx.compose.foundation.layout.c_2.k(k0.o_2.a, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else {
                    composer.V(-2130925330)
                    // The label is "Criar conta" when Oc.b_2.c(isSignUp) returns true and "Entrar"
                    // otherwise; all the other arguments are zero, null or false.
                    C4_2.b(
                        if (Oc.b_2.c(isSignUp)) "Criar conta" else "Entrar",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    composer.p(false)
                }
            }
        }
        return done
    }
}
