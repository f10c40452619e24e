/*
 * Puts two different save operations behind one () -> Unit, so either can be handed to a button as
 * its click handler. The private constructor stores untyped slots. Each public constructor fixes
 * actionIndex and decides what each slot means, and invoke casts the slots back according to that
 * index. The first path reads the card form's holders right away, parses the day fields with
 * defaults, then calls saveCard and the done callback. The second path starts a coroutine that
 * passes the six holders themselves, not their values, to submit.
 */
package app.compose.actions

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.forms.FormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Index 0 saves a card from the limit form; index 1 launches the form submission in the given scope.
class SaveAccountAction private constructor(
    private val actionIndex: Int,
    private val owner: Any,
    private val target: Any?,
    private val onDone: Any?,
    private val nameState: MutableState<*>,
    private val numberState: MutableState<*>,
    private val balanceState: MutableState<*>,
    private val agencyState: MutableState<*>,
    private val limitState: MutableState<*>,
) : Function0<Unit> {

    /**
     * The slots map as owner = viewModel, target = id and onDone = the callback; MutableLongState
     * is also a MutableState<Long>, so it fits the untyped balance slot.
     */
    constructor(
        viewModel: FinanceViewModel,
        id: Long?,
        onDone: () -> Unit,
        nameState: MutableState<String>,
        numberState: MutableState<String>,
        balanceState: MutableLongState,
        agencyState: MutableState<String>,
        limitState: MutableState<String>,
    ) : this(0, viewModel, id, onDone, nameState, numberState, balanceState, agencyState, limitState)

    /**
     * Here owner is the scope, target is the FormViewModel and extraState rides in the onDone
     * slot; submit later receives the holders in this constructor's parameter order.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: FormViewModel,
        nameState: MutableState<*>,
        numberState: MutableState<*>,
        agencyState: MutableState<*>,
        limitState: MutableState<*>,
        extraState: MutableState<*>,
        balanceState: MutableState<*>,
    ) : this(1, scope, viewModel, extraState, nameState, numberState, balanceState, agencyState, limitState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any actionIndex other than 0 takes the coroutine path; each cast matches the types that
        // the corresponding constructor accepts.
        when {
            actionIndex == 0 -> {
                val viewModel = owner as FinanceViewModel
                val id = target as Long?
                val done = onDone as () -> Unit
                val limitValue = balanceState as MutableLongState
                val name = nameState.value as String
                val number = numberState.value as String
                // A blank four-digit field is saved as a null description rather than an empty
                // string.
                val description = number.ifBlank { null }
                val limit = limitValue.longValue
                // The form keeps only up to three digits, so parsing fails only on empty input;
                // for example, "" gives billing day 20 and "5" gives 5.
                val billingDay = (agencyState.value as String).toIntOrNull() ?: 20
                val dueDay = (limitState.value as String).toIntOrNull() ?: 28
                viewModel.saveCard(
                    name = name,
                    cardId = id,
                    description = description,
                    limit = limit,
                    billingDay = billingDay,
                    dueDay = dueDay,
                )
                // Runs after saveCard returns, on the same thread as the click.
                done()
            }

            else -> {
                val scope = owner as CoroutineScope
                val viewModel = target as FormViewModel
                val extraState = onDone as MutableState<*>
                // launch returns at once; submit runs inside the coroutine, and its result or
                // failure is not observed here.
                scope.launch {
                    viewModel.submit(
                        nameState,
                        numberState,
                        agencyState,
                        limitState,
                        extraState,
                        balanceState,
                    )
                }
            }
        }
    }
}
