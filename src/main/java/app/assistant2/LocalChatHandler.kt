/*
 * Answers a fixed set of Portuguese questions without any network call, using only the month
 * figures already carried by ChatContext. respond rejects attachments with Unavailable, waits
 * briefly, strips accents and lowercases the message, then tests keyword groups in a fixed order
 * and builds the reply from the first group that matches. The clock supplies today's date for the
 * days-left count and the due-date label. Any message that matches no group gets a fixed help text
 * listing the supported questions.
 */
package app.assistant2

import app.repository.AiAssistantRepository
import app.finance2.AiAttachment
import app.finance2.AssistantResult
import app.finance2.Answer
import app.finance2.ChatContext
import app.finance2.Unavailable
import app.money.CurrencyFormatter as MoneyFormat
import app.money.Money
import app.dates.DateFormats
import app.dates.TimeSource
import kotlinx.coroutines.delay
import java.text.Normalizer
import java.time.LocalDate

/**
 * Implementação local do [AiAssistantRepository], sem IA: entende algumas perguntas prontas
 * e responde com os números do mês que já estão no [ChatContext].
 */
class LocalChatHandler(
    private val clock: TimeSource,
) : AiAssistantRepository {

    /**
     * Every text-only message gets an Answer, so FallbackChatHandler can return this result
     * directly when the remote handler is unavailable.
     */
    override suspend fun respond(
        userMessage: String,
        context: ChatContext,
        image: AiAttachment?,
        audio: AiAttachment?,
    ): AssistantResult {
        // O modo local só entende pergunta textual: com anexo, avisa em vez de ignorá-lo.
        if (image != null || audio != null) {
            // This check runs before the delay, so a request with an attachment gets its notice at
            // once.
            return Unavailable(
                "Áudio e imagem só funcionam com a Lumi online.",
            )
        }
        // Pequeno atraso antes de responder
        delay(400)
        // Remove acentos (NFD + marcas) e passa para minúsculas para casar perguntas
        val p = Normalizer
            .normalize(userMessage, Normalizer.Form.NFD)
            .replace("\\p{M}".toRegex(), "")
            .lowercase()

        // Branches are tested top to bottom and the first match wins, so a message holding both
        // "quanto posso gastar" and "falta ... meta" is answered as a spending question. Keywords
        // are written without accents because of the normalization above, e.g. "dívida" arrives as
        // "divida" and "mês" as "mes".
        return Answer(
            text = when {
                p.contains("quanto posso gastar") -> {
                    val free = context.freeMoneyCents
                    if (Money.isNegative(free)) {
                        "Seu saldo livre em ${context.monthLabel} já está negativo, em " +
                            "${MoneyFormat.format(free)}. Não sobra nada pra gastar sem entrar " +
                            "mais no vermelho."
                    } else {
                        // Today counts as a remaining day, so on the 10th of a 30-day month this
                        // gives 21.
                        val dias = diasRestantes(clock.today())
                        // dias is at least 1, so this division never divides by zero, even on the
                        // last day of the month.
                        val perDia = free / dias
                        "Considerando o que ainda tá livre (${MoneyFormat.format(free)}) e os " +
                            "$dias dias que faltam no mês, dá pra gastar cerca de " +
                            "${MoneyFormat.format(perDia)} por dia sem comprometer o resto."
                    }
                }

                // The message needs "divida" plus either "urgente" or "urgencia" to match.
                p.contains("divida") && (p.contains("urgente") || p.contains("urgencia")) -> {
                    val urgente = context.urgentDebt
                    if (urgente == null) {
                        "Você não tem nenhuma dívida em aberto agora. \uD83C\uDF89"
                    } else {
                        val venc = DateFormats
                            .dueLabel(urgente.dueDate, clock.today())
                        // An overdue debt gets a warning suffix; otherwise the sentence just ends
                        // with a period.
                        val atrasada = if (urgente.isOverdue) " — essa já venceu, vale resolver " +
                            "primeiro." else "."
                        "A mais urgente é \"${urgente.name}\": " +
                            "${MoneyFormat.format(urgente.installmentAmount)}, $venc$atrasada"
                    }
                }

                p.contains("onde gastei") || p.contains("mais gastei") -> {
                    // The first entry is reported as the largest category, so the reply is only
                    // right if categorySpend arrives sorted from largest to smallest.
                    val top = context.categorySpend.firstOrNull()
                    if (top == null) {
                        "Ainda não tenho despesas categorizadas em ${context.monthLabel} pra te " +
                            "dizer isso."
                    } else {
                        // A fraction of 0.347 becomes "35", shown as 35%.
                        val pct = "%.0f".format(top.fraction * 100)
                        "Sua maior categoria em ${context.monthLabel} foi \"${top.name}\": " +
                            "${MoneyFormat.format(top.amount)} ($pct% do total gasto)."
                    }
                }

                p.contains("falta") && p.contains("meta") -> {
                    val goal = context.goal
                    if (goal == null) {
                        "Você não tem nenhuma meta ativa cadastrada ainda."
                    } else {
                        val pct = "%.0f".format(goal.progressFraction * 100)
                        "Pra \"${goal.name}\" faltam ${MoneyFormat.format(goal.remainingCents)} " +
                            "— você já tá em $pct% do objetivo."
                    }
                }

                p.contains("como foi") && p.contains("mes") -> {
                    val saldo = context.freeMoneyCents
                    val anterior = context.previousExpenses
                    val gastos = context.expensesCents
                    // With no spending last month, the comparison is dropped instead of dividing
                    // by zero.
                    val comparativo = if (anterior.cents == 0L) {
                        null
                    } else {
                        // For example, 1200 spent against 1000 the month before gives 20, read as
                        // "20% a mais"; 800 gives -20, shown as "20% a menos".
                        val variacao = (gastos - anterior.cents).toDouble() / anterior.cents * 100
                        // An unchanged total (0%) is worded as "a mais".
                        val direcao = if (variacao >= 0) "a mais" else "a menos"
                        " Isso é ${"%.0f".format(kotlin.math.abs(variacao))}% $direcao que no mês " +
                            "passado."
                    }
                    buildString {
                        append("Em ${context.monthLabel}: entrou ")
                        append("${MoneyFormat.format(context.incomeCents)}, saiu ")
                        append("${MoneyFormat.format(gastos)}. Saldo livre hoje: ")
                        append("${MoneyFormat.format(saldo)}.")
                        // The comparison sentence is appended only when one was computed.
                        comparativo?.let { append(it) }
                    }
                }

                else ->
                    "Ainda não sei responder isso — essa primeira versão só entende algumas " +
                        "perguntas prontas (gasto do dia, dívida mais urgente, onde você mais " +
                        "gastou, quanto falta pra meta, resumo do mês). Um assistente de verdade " +
                        "chega numa próxima atualização."
            },
        )
    }

    /** Dias que faltam no mês contando hoje, no mínimo 1. */
    private fun diasRestantes(today: LocalDate): Int =
        (today.lengthOfMonth() - today.dayOfMonth + 1).coerceAtLeast(1)
}
