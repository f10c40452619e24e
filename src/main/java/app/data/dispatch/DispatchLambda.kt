package app.data.dispatch

import Dc.g_2
import Dc.j_2
import Fc.Y_2
import Fc.j0_2
import Fc.k0_2
import G2.s_2
import G2.z_2
import R0.u_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.W_2
import d0.k
import dialog.DialogDismissTask
import dialog.DialogViewModel
import i0.q_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import app.lock.LockState
import app.lock.LockViewModel
import app.lock.ResetAuthState
import money.CurrencyFormat
import qc.E_2
import app.budget.CategorySlice
import tasks.CallableHolder
import app.assistant.VoiceRecorder
import kotlin.jvm.functions.Function1

/**
 * Shared function object: [kind] selects which body runs, [captured] is the value that body works on.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    // The second argument is accepted but not kept.
    constructor(receiver: zc.c_2, marker: zc.b_2) : this(receiver, 20)

    /**
     * Picks the body by kind; every kind outside 0 to 15 falls to the else branch, including the
     * 20 set by the secondary constructor. Each branch casts captured and usually p1, so a
     * mismatched kind and value fails with a cast exception.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val lambda = captured as Bc.e_2
                val holder = lambda
                val p1cast = p1 as ClassSerialDescriptorBuilder
                val p1value = p1cast
                // Builds a two-element class descriptor, "type" then "value". The value
                // descriptor's serial name wraps holder.a.c(), so a result of "Foo" gives
                // "kotlinx.serialization.Polymorphic<Foo>".
                p1value.element("type", j0_2.b)
                p1value.element(
                    "value",
                    hc.a_2.j("kotlinx.serialization.Polymorphic<" + holder.a.c() + ">", j_2.j, arrayOf<SerialDescriptor>()),
                )
                Unit
            }
            1 -> {
                val lambda = captured as g_2
                val p1cast = p1 as Int
                // Uses p1 as an index into both e and f. Index 2 yields e[2] + ": " + f[2].a(),
                // and an index outside either array throws.
                lambda.e[p1cast] + ": " + lambda.f[p1cast].a()
            }
            2 -> {
                val lambda = captured as Y_2
                val p1cast = p1 as Int
                // Same label shape as kind 1, except the second part comes from i(p1) instead of
                // an array lookup.
                lambda.e[p1cast] + ": " + lambda.i(p1cast).a()
            }
            3 -> {
                val lambda = captured as k0_2
                val holder = lambda
                val p1cast = p1 as ClassSerialDescriptorBuilder
                val p1value = p1cast
                // The declaration order fixes the element indices: first is 0, second is 1, third
                // is 2.
                p1value.element("first", holder.a.descriptor)
                p1value.element("second", holder.b.descriptor)
                p1value.element("third", holder.c.descriptor)
                Unit
            }
            4 -> {
                val lambda = captured as CallableHolder
                // p1 is ignored and the result of call() is returned as is.
                lambda.call()
            }
            5 -> {
                val lambda = captured as s_2
                val p1cast = p1 as Q2.a_2
                // Stores the argument in field h and returns Unit instead of a value.
                lambda.h = p1cast
                Unit
            }
            6 -> {
                val lambda = captured as z_2
                val p1cast = p1 as G2.a_2
                lambda.h(p1cast)
            }
            // An element identical to the captured collection is printed as a placeholder, so the
            // collection is not rendered through its own toString.
            7 -> if (p1 === captured) "(this Collection)" else p1.toString()
            8 -> {
                val lambda = captured as Any
                val holder = lambda
                val p1cast = p1 as Map.Entry<*, *>
                val entry = p1cast
                buildString {
                    // Key and value are checked for identity with the map separately. A null key
                    // or value prints "null", and an entry 1 to 2 gives "1=2".
                    append(entry.key.let { if (it === holder) "(this Map)" else it.toString() })
                    append('=')
                    append(entry.value.let { if (it === holder) "(this Map)" else it.toString() })
                }
            }
            9 -> {
                val lambda = captured as VoiceRecorder
                // p1 is ignored, and the recorder is passed with 7 to I.s_2.
                I.s_2(lambda, 7)
            }
            10 -> {
                val lambda = captured as Function1<Long, Unit>
                val p1cast = p1 as String
                val whatsapp = p1cast
                // Keeps only digit characters, so "+1 (555) 010-2000" becomes "15550102000" before
                // it goes to z0 with 15. When z0's result does not parse as a Long, 0 is passed
                // on.
                val digits = nc.m_2.z0(
                    15,
                    buildString {
                        for (char in whatsapp) {
                            if (char.isDigit()) {
                                append(char)
                            }
                        }
                    },
                ).toLongOrNull() ?: 0L
                lambda.invoke(digits)
                Unit
            }
            11 -> {
                val lambda = captured as DialogViewModel
                val holder = lambda
                val p1cast = p1 as Boolean
                // The visibility flag is cleared before the dismiss task is handed to E_2.z with
                // the scope from W_2.j(holder).
                holder.dialogVisible.m(null, false)
                E_2.z(
                    W_2.j(holder),
                    null,
                    null,
                    DialogDismissTask(holder, null),
                    3,
                )
                Unit
            }
            12 -> {
                val lambda = captured as k
                val p1cast = p1 as Int
                // Forwards the index to c and returns its result.
                lambda.c(p1cast)
            }
            13 -> {
                val lambda = captured as q_2
                val p1cast = p1 as String
                val tag = p1cast
                // Toggles membership: a tag that is present is removed, otherwise it is added, so
                // two calls with the same tag restore the original state.
                if (tag in lambda) {
                    lambda.remove(tag)
                } else {
                    lambda.add(tag)
                }
                Unit
            }
            14 -> {
                val lambda = captured as List<CategorySlice>
                val p1cast = p1 as SemanticsPropertyReceiver
                val breakdown = p1cast
                // Each slice becomes "name percent% total". The percent truncates, so a fraction
                // of 0.256 gives 25, and the parts are joined with "; ".
                val segments =
                    lambda.map { slice ->
                        val percent = (slice.fraction * 100).toInt()
                        "${slice.name} $percent% ${CurrencyFormat.format(slice.total)}"
                    }.joinToString("; ")
                // The fixed prefix and the joined segments go to u_2.d as one string on the
                // receiver.
                u_2.d(
                    breakdown,
                    "Gráfico de gastos por categoria. $segments",
                )
                Unit
            }
            15 -> {
                val lambda = captured as LockViewModel
                val holder = lambda
                val p1cast = p1 as Boolean
                // Only true has an effect: the reset task is launched and the state is set to
                // UNLOCKED. False leaves everything unchanged.
                if (p1cast) {
                    E_2.z(
                        W_2.j(holder),
                        null,
                        null,
                        ResetAuthState(holder, null),
                        3,
                    )
                    holder.lockState.m(null, LockState.UNLOCKED)
                }
                Unit
            }
            else -> {
                // p1 must be a Throwable, and a null argument fails the cast. The receiver's b is
                // then called with null.
                val lambda = captured as zc.c_2
                val p1cast = p1 as Throwable
                lambda.b(null)
                Unit
            }
        }
}
