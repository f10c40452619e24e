/*
 * Implements a no-argument callback that reads four states at call time and acts according to
 * `kind`. For kind 0 it builds a `SaveAccountJob` from the name, type, description and balance,
 * hands it to `qc.E_2.z` on the view model, then calls `onDone`. For any other kind it advances a
 * three-step counter held in `payload`. At the last step it passes a `WizardResult` to `owner`.
 */
package app.compose.actions

import app.finance2.AccountType
import app.wizard.WizardResult

import Y.V0_2
import Y.Y_2
import Y.d0_2
import Y.e0_2

import androidx.lifecycle.W_2

/**
 * All fields are untyped and cast inside `invoke`, so a mismatch with `kind` throws a
 * `ClassCastException` only at call time.
 */
class SaveAction(
    @JvmField val owner: Any?,
    @JvmField val input: Any?,
    @JvmField val payload: Any?,
    @JvmField val nameState: Y_2<*>,
    @JvmField val typeState: Y_2<*>,
    @JvmField val checkedState: Y_2<*>,
    @JvmField val enabledState: Y_2<*>,
    @JvmField val kind: Int
) : fc.a_2<Any?> {

    override fun invoke(): Any {
        val nameSnap: V0_2<*> = nameState
        val typeSnap: V0_2<*> = typeState
        val checkedSnap: V0_2<*> = checkedState
        val enabledSnap: V0_2<*> = enabledState

        when (kind) {
            0 -> {
                val viewModel = owner as AccountsViewModel
                val accountId = input as Long?
                val onDone = payload as fc.a_2<*>
                val enabled = enabledSnap as e0_2

                val nameVal = nameSnap.value as String
                val typeVal = typeSnap.value as AccountType
                // A blank description becomes null: "" or "   " yields null, while " x" is kept
                // untrimmed.
                val description = (checkedSnap.value as String)
                    .takeIf { !it.isBlank() }
                val balance = enabled.h()

                qc.E_2.z(
                    W_2.j(viewModel),
                    null,
                    null,
                    SaveAccountJob(
                        nameVal,
                        viewModel,
                        accountId,
                        typeVal,
                        description,
                        balance,
                        null
                    ),
                    3
                )
                // `onDone` runs after `qc.E_2.z` returns, on every call of kind 0.
                onDone.invoke()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val onSave = owner as fc.c_2<Any?, Any?>
                val state = input as i0.q_2
                val result = payload as d0_2
                // The counter read from `result` picks the step: 0 moves to 1, 1 moves to 2 only
                // with a non-null name, and 2 or more builds the result.
                val validationNumber = result.h()

                val nameVal = nameSnap.value as String?
                when (validationNumber) {
                    0 -> {
                        // Primeira etapa: avança para a segunda
                        result.i(1)
                    }
                    1 -> {
                        // Avança para a terceira etapa só se houver nome
                        if (nameVal != null) {
                            result.i(2)
                        }
                    }
                    else -> {
                        // Monta o resultado e chama onSave
                        val considerTypeBooking = nameVal!!
                        val typeValue = typeSnap.value as String
                        // The category comes from `state.g().c`. The two booleans are read from
                        // the checked and enabled states, which hold `Boolean` values in this
                        // branch.
                        val category = state.g().c
                        val isExcluded = checkedSnap.value as Boolean
                        val isOptional = enabledSnap.value as Boolean

                        onSave.invoke(
                            WizardResult(
                                nameVal,
                                typeValue,
                                category,
                                isExcluded,
                                isOptional
                            )
                        )
                    }
                }
            }
        }
        return Rb.A_2.a
    }
}
