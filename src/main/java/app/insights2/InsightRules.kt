/*
 * Turns a month's financial snapshot and the user's preferences into a short, ranked list of
 * insights. compose runs twelve rule blocks in a fixed order, and each block decides on its own
 * whether to add a candidate through the local emit helper. The rules share two derived tables:
 * per-category historical averages and the categories spending above them. These feed the
 * high-spending, savings, unusual-expense and going-well rules. The negative-balance and overdue
 * rules set flags that silence the going-well rule. At the end, candidates are deduplicated by id,
 * sorted by priority weight descending then id ascending, and cut to prefs.maxInsights.
 */
package app.insights2

import app.finance.CategoryAvg
import app.finance.CategorySpend
import app.finance.FinancialInsight
import app.finance.InsightInputs
import app.finance.InsightType
import app.finance.PreferenceSnapshot
import app.finance.Priority
import app.finance2.LinearProjection
import app.money.CurrencyFormatter
import app.money.Money
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The insight rules, the app's part of app/insights2/InsightComposer.kt (the rest of that file is
 * library code). [kind] is the number SwitchingProvider binding 11 passes.
 */
class InsightComposer(val kind: Int) {

    companion object {

        /**
         * Compõe a lista final de [FinancialInsight] a partir das entradas determinísticas.
         */
        @JvmStatic
        fun compose(inputs: InsightInputs, prefs: PreferenceSnapshot): List<FinancialInsight> {
            // Collects candidates in emission order. That order only matters for the final
            // distinctBy, which keeps the first insight for each id, because the later sort
            // reorders everything by priority and id.
            val candidates = mutableListOf<FinancialInsight>()
            // gastosDoMes is read only by the spending-spike rule in step 7.
            val gastosDoMes = inputs.expensesThisMonth
            // renda feeds the low-balance ceiling, its percentage text, and the going-well
            // fallback.
            val renda = inputs.monthlyIncome
            // month goes into most ids, tying those insights to one period.
            val month = inputs.month
            // now is used only as the insight timestamp, while every date comparison below uses
            // today.
            val now = inputs.now
            // today drives the overdue and due-soon windows and the day-of-month checks in steps
            // 11 and 12.
            val today = inputs.today

            // A local helper that closes over candidates and now, so each rule passes only its own
            // fields; the vararg pairs become the metadata map.
            fun emit(
                id: String, type: InsightType, priority: Priority,
                title: String, message: String, action: String?, route: String?,
                vararg data: Pair<String, String?>,
            ) {
                // Every insight shares the same now. With duplicate data keys, the later pair
                // wins.
                candidates += FinancialInsight(
                    id, type, priority, title, message, action, route, now,
                    metadata = data.toMap(),
                )
            }

            // These flags are read by step 11 to suppress the going-well message.
            var saldoNegativo = false
            // Set only when step 3 finds at least one installment due strictly before today.
            var houveAtraso = false

            // 1. Saldo livre negativo.
            run {
                // Each rule lives in its own run block, so its locals stay private and return@run
                // ends only that rule, never the whole compose.
                val saldo = inputs.freeMoney
                if (Money.isNegative(saldo)) {
                    // The deficit is carried as positive cents, so -15000 becomes 15000.
                    val deficit = if (saldo < 0L) -saldo else saldo
                    // Recorded before emitting, so step 11 adds nothing in this call.
                    saldoNegativo = true
                    // The id carries the month, so the same situation yields one stable id per
                    // month.
                    emit(
                        "NEGATIVE_FREE_BALANCE:$month", InsightType.NEGATIVE_FREE_BALANCE,
                        Priority.CRITICAL,
                        "Seu mês ficou no vermelho",
                        "Seus compromissos já passam do dinheiro disponível em ${CurrencyFormatter.formatBr(deficit)}.",
                        "Ver compromissos", "debts",
                        "overByCents" to deficit.toString(),
                        "period" to month.toString(),
                    )
                }
            }

            // 2. Saldo livre baixo (sem chegar a negativo).
            run {
                // Runs only when step 1 did not, so at most one of the negative and low balance
                // insights appears; a free balance of exactly 0 still reaches the ceiling test.
                if (!Money.isNegative(inputs.freeMoney)) {
                    // Ceiling is the larger of 20000 cents and fraction × income. With income
                    // 500000 and fraction 0.1 it is 50000; with income 100000 the floor of 20000
                    // applies.
                    val teto = maxOf(20_000L, (prefs.freeBalanceFraction * renda).roundToLong())
                    if (teto > 0 && inputs.freeMoney <= teto) {
                        // At or below half the ceiling (25000 of 50000) the priority rises to
                        // HIGH.
                        val apertado = inputs.freeMoney <= teto / 2
                        // The percentage is shown only with positive income, so there is never a
                        // division by zero. For example, 30000 of 500000 shows 6%.
                        val parteRenda = if (Money.isPositive(renda)) {
                            " — menos de ${(inputs.freeMoney / renda.toDouble() * 100).roundToInt()}% da sua renda"
                        } else ""
                        // Both comparisons are inclusive. With a ceiling of 50000, free money of
                        // 50000 gives MEDIUM and 25000 gives HIGH.
                        emit(
                            "LOW_FREE_BALANCE:$month", InsightType.LOW_FREE_BALANCE,
                            if (apertado) Priority.HIGH else Priority.MEDIUM,
                            "Seu dinheiro livre está baixo",
                            "Sobram ${CurrencyFormatter.formatBr(inputs.freeMoney)} livres este mês$parteRenda.",
                            "Ver relatório", "reports",
                            "freeCents" to inputs.freeMoney.toString(),
                            "ceilingCents" to teto.toString(),
                        )
                    }
                }
            }

            // 3. Parcelas de dívida em atraso (uma insight agregada).
            run {
                // Strictly before today. An installment due today falls into step 4 instead.
                val atrasadas = inputs.unpaidInstallments.filter { it.dueDate.isBefore(today) }
                // One aggregated insight covers all overdue installments, unlike step 4, which
                // emits one per installment.
                if (atrasadas.isNotEmpty()) {
                    // The total is the sum of the overdue amounts in cents; for example, 15000 and
                    // 20000 give 35000.
                    val total = atrasadas.sumOf { it.amount }
                    // Each debt name appears once, in the order its first overdue installment
                    // appears in the input.
                    val dividas = atrasadas.map { it.debtName }.distinct()
                    val maisAntiga = atrasadas.minOf { it.dueDate }
                    houveAtraso = true
                    // The id includes the oldest due date and the count, so a new installment
                    // becoming overdue or the oldest being paid yields a new id.
                    emit(
                        "DEBT_OVERDUE:$maisAntiga:${atrasadas.size}", InsightType.DEBT_OVERDUE,
                        Priority.CRITICAL,
                        if (atrasadas.size == 1) "Uma parcela está em atraso"
                        else "${atrasadas.size} parcelas estão em atraso",
                        "${dividas.joinToString(", ")}: ${CurrencyFormatter.formatBr(total)} em atraso. " +
                            "Quanto antes resolver, menos juros.",
                        "Ver dívidas", "debts",
                        "count" to atrasadas.size.toString(),
                        "totalCents" to total.toString(),
                    )
                }
            }

            // 4. Parcelas a vencer nos próximos ~3 dias.
            run {
                // The window is inclusive on both ends, covering days 0 to 3 from today. Each
                // installment gets its own insight, keyed by installment id.
                val limite = today.plusDays(3)
                // Sorted by due date, so the per-installment insights are emitted earliest first.
                val aVencer = inputs.unpaidInstallments
                    .filter { !it.dueDate.isBefore(today) && !it.dueDate.isAfter(limite) }
                    .sortedBy { it.dueDate }
                for (p in aVencer) {
                    // Whole days between today and the due date, which the filter above bounds to
                    // 0 through 3.
                    val dias = ChronoUnit.DAYS.between(today, p.dueDate).toInt()
                    // Today and tomorrow rank HIGH, and two or three days out rank MEDIUM; a due
                    // date two days ahead reads "vence em 2 dias".
                    val (quando, priority) = when (dias) {
                        0 -> "vence hoje" to Priority.HIGH
                        1 -> "vence amanhã" to Priority.HIGH
                        else -> "vence em $dias dias" to Priority.MEDIUM
                    }
                    // The id holds no month, only the installment id, so an installment stays the
                    // same insight throughout the window.
                    emit(
                        "DEBT_DUE_SOON:${p.installmentId}", InsightType.DEBT_DUE_SOON,
                        priority,
                        "Parcela de ${p.debtName} $quando",
                        "${CurrencyFormatter.formatBr(p.amount)} $quando (${p.dueDate}).",
                        "Ver dívida", "debts",
                        "debt" to p.debtName,
                        "dueDate" to p.dueDate.toString(),
                        "amountCents" to p.amount.toString(),
                        "daysUntil" to dias.toString(),
                    )
                }
            }

            // Médias históricas por categoria, só com pelo menos prefs.minRecurringCount meses distintos.
            val medias = inputs.categoryHistory.groupBy { it.categoryId }.mapNotNull { (id, hist) ->
                val meses = hist.map { it.month }.distinct().size
                // Average = sum of all rows / number of distinct months, truncated. For example,
                // 30000 + 45000 + 20000 over 3 months gives 31666. Rows with a null categoryId
                // form one group, and the name comes from the first row.
                if (meses >= prefs.minRecurringCount) id to CategoryAvg(hist.first().name, hist.sumOf { it.total } / meses, meses) else null
            }.toMap()

            // Meta cadastrada ainda não atingida — pré-requisito para a oportunidade de economia.
            val temMeta = inputs.goals.any { Money.isPositive(it.remaining) }

            // Avaliação de cada gasto do mês contra a média histórica da própria categoria —
            // base comum para "Gasto alto..." e "Oportunidade de economia...".
            data class AvaliacaoOrcamento(val categoria: CategorySpend, val sobre: Long, val percentual: Int)
            // Threshold is (1 + margin) × average, rounded. With average 40000 and margin 0.2,
            // 52000 qualifies, with sobre 12000 and 30%. The list is sorted by excess, largest
            // first.
            val acimaDaMedia = inputs.categoryThisMonth
                .filter { it.total >= prefs.minCategoryCents }
                .mapNotNull { cat ->
                    val media = medias[cat.categoryId]?.averageCents ?: return@mapNotNull null
                    // Skipping a zero average avoids dividing by zero in the percentage.
                    if (media <= 0) return@mapNotNull null
                    // Equality qualifies. With average 40000 and margin 0.2, a total of exactly
                    // 48000 passes, while 47999 is dropped.
                    if (cat.total < ((1 + prefs.categoryOverAvgMargin) * media).roundToLong()) return@mapNotNull null
                    // The percentage is rounded from the unrounded ratio, so an excess of 10000
                    // over an average of 30000 shows 33.
                    AvaliacaoOrcamento(cat, cat.total - media, (100 * ((cat.total - media) / media.toDouble())).roundToInt())
                }
                .sortedByDescending { it.sobre }

            // 5. Gasto alto em categoria — a primeira da avaliação acima da média.
            run {
                // Takes the category with the largest excess in cents.
                val maisAlto = acimaDaMedia.firstOrNull() ?: return@run
                val cat = maisAlto.categoria
                // A null category id is written as "none", and the route reuses the exact id
                // string.
                emit(
                    "HIGH_SPENDING_CATEGORY:$month:${cat.categoryId ?: "none"}", InsightType.HIGH_SPENDING_CATEGORY,
                    Priority.MEDIUM,
                    "Gasto alto em ${cat.name}",
                    "Você já gastou ${CurrencyFormatter.formatBr(cat.total)} em ${cat.name} este mês — " +
                        "${maisAlto.percentual}% acima da sua média.",
                    "Perguntar à Nia",
                    "insights/HIGH_SPENDING_CATEGORY:$month:${cat.categoryId ?: "none"}",
                    "category" to cat.name,
                    "variationPercentage" to maisAlto.percentual.toString(),
                    "overByCents" to maisAlto.sobre.toString(),
                    "period" to month.toString(),
                )
            }

            // 6. Oportunidade de economia — só com meta ativa, a partir da mesma avaliação.
            run {
                // Without a goal that still has a positive remaining amount, no savings insight is
                // produced, even when categories are over their average.
                if (!temMeta) return@run
                // Takes the smallest excess still at or above savingsMinCents. It can be the same
                // category as step 5 when only one qualifies.
                val oportunidade = acimaDaMedia.lastOrNull { it.sobre >= prefs.savingsMinCents } ?: return@run
                // Integer halving rounds down: 12001 becomes 6000.
                val economizariaMetade = oportunidade.sobre / 2
                // Suggests the active goal with the least progress.
                val metaAtiva = inputs.goals.filter { Money.isPositive(it.remaining) }.minByOrNull { it.progressFraction }
                // The suggestion names the active goal with the lowest progressFraction; on ties,
                // minByOrNull keeps the earlier goal in list order.
                val sugestaoMeta = if (metaAtiva != null)
                    " Reduzindo metade disso, ${CurrencyFormatter.formatBr(economizariaMetade)} poderiam ir para a meta ${metaAtiva.name}."
                else ""
                // Its id prefix differs from step 5's, so both survive deduplication even when
                // they point at the same category.
                emit(
                    "SAVINGS_OPPORTUNITY:$month:${oportunidade.categoria.categoryId ?: "none"}",
                    InsightType.SAVINGS_OPPORTUNITY, Priority.LOW,
                    "Dá para economizar em ${oportunidade.categoria.name}",
                    "Você gastou ${CurrencyFormatter.formatBr(oportunidade.sobre)} acima da sua média com " +
                        "${oportunidade.categoria.name}.$sugestaoMeta",
                    "Ver metas", "goals",
                    "category" to oportunidade.categoria.name,
                    "overByCents" to oportunidade.sobre.toString(),
                    "variationPercentage" to oportunidade.percentual.toString(),
                )
            }

            // 7. Aumento de gastos generalizado em relação ao mês anterior.
            run {
                // A missing previous-month total skips the comparison entirely.
                val anterior = inputs.previousMonthExpenses?.cents ?: return@run
                if (!Money.isPositive(anterior)) return@run
                // Threshold is (1 + spikeFactor) × previous. With 0.25 and 200000, spending 260000
                // qualifies and shows 30%. Non-positive previous totals are skipped before
                // dividing.
                if (gastosDoMes < ((1 + prefs.spikeFactor) * anterior).roundToLong()) return@run
                val variacao = (100 * ((gastosDoMes - anterior) / anterior.toDouble())).roundToInt()
                // One spike insight per month, keyed only by the month.
                emit(
                    "SPENDING_SPIKE:$month", InsightType.SPENDING_SPIKE, Priority.MEDIUM,
                    "Seus gastos subiram este mês",
                    "Você já gastou ${CurrencyFormatter.formatBr(gastosDoMes)} — $variacao% a mais que no mês passado.",
                    "Ver relatório", "reports",
                    "thisMonthCents" to gastosDoMes.toString(),
                    "previousMonthCents" to anterior.toString(),
                    "variationPercentage" to variacao.toString(),
                )
            }

            // 8. Gasto incomum — despesa acima de prefs.unusualFactor× a média da categoria; só a maior.
            run {
                // Compared against the unrounded product. With average 10000 and factor 3, at
                // least 30000 qualifies. Expenses without a history average are dropped.
                val maior = inputs.largeExpensesThisMonth
                    .filter { it.amount >= prefs.unusualMinCents }
                    .filter { despesa ->
                        val media = medias[despesa.categoryId]?.averageCents ?: return@filter false
                        // A zero or negative average rejects the expense rather than letting every
                        // amount qualify.
                        media > 0 && despesa.amount >= prefs.unusualFactor * media
                    }
                    .maxByOrNull { it.amount }
                    ?: return@run
                // Keyed by transaction id, so the same expense keeps one id; on ties in amount,
                // maxByOrNull keeps the first expense in input order.
                emit(
                    "UNUSUAL_EXPENSE:${maior.transactionId}", InsightType.UNUSUAL_EXPENSE,
                    Priority.MEDIUM,
                    "Despesa fora do padrão em ${maior.categoryName}",
                    "${maior.description}: ${CurrencyFormatter.formatBr(maior.amount)}, " +
                        "bem acima do que costuma sair em ${maior.categoryName}.",
                    "Ver transação", "transactions",
                    "category" to maior.categoryName,
                    "amountCents" to maior.amount.toString(),
                    "date" to maior.date.toString(),
                )
            }

            // 9. Progresso da meta mais adiantada.
            run {
                // Only unfinished goals at or above goalProgressMin count, and the most advanced
                // one wins.
                val meta = inputs.goals
                    .filter { it.progressFraction >= prefs.goalProgressMin && Money.isPositive(it.remaining) }
                    .maxByOrNull { it.progressFraction } ?: return@run
                // A progress fraction of 0.876 shows 88%; a goal is excluded once its remaining
                // amount is no longer positive, whatever its fraction.
                val percentual = (meta.progressFraction * 100).roundToInt()
                // The id joins goal and month, so a goal gets a fresh progress insight each month.
                emit(
                    "GOAL_PROGRESS:${meta.goalId}:$month", InsightType.GOAL_PROGRESS,
                    Priority.LOW,
                    "Quase lá na meta ${meta.name}",
                    "Você já juntou $percentual%. Faltam ${CurrencyFormatter.formatBr(meta.remaining)}.",
                    "Ver meta", "goals",
                    "goal" to meta.name,
                    "progressPercentage" to percentual.toString(),
                    "remainingCents" to meta.remaining.toString(),
                )
            }

            // 10. Meta atrasada em relação à data alvo cadastrada.
            run {
                // Takes the first matching goal in list order, not the one furthest behind.
                val meta = inputs.goals.firstOrNull { g ->
                    val prev = g.forecast as? LinearProjection ?: return@firstOrNull false
                    // Goals without a target month count or without a linear forecast are skipped.
                    // The comparison is strict, so 14 projected months against a target of 12
                    // qualifies, while 12 against 12 does not.
                    val alvo = g.monthsUntilTargetDate ?: return@firstOrNull false
                    Money.isPositive(g.remaining) && prev.months > alvo
                } ?: return@run
                // This cast holds because the predicate above accepts only goals whose forecast is
                // a LinearProjection.
                val projection = meta.forecast as LinearProjection
                // Priority is MEDIUM no matter how far past the target the projection runs.
                emit(
                    "GOAL_AT_RISK:${meta.goalId}:$month", InsightType.GOAL_AT_RISK,
                    Priority.MEDIUM,
                    "A meta ${meta.name} está atrás do ritmo",
                    "No ritmo atual ela leva cerca de ${projection.months} meses — " +
                        "mais que o prazo que você marcou.",
                    "Ver meta", "goals",
                    "goal" to meta.name,
                    "monthsAtCurrentRate" to projection.months.toString(),
                    "monthsUntilTarget" to meta.monthsUntilTargetDate.toString(),
                )
            }

            // 11. Mês indo bem — mensagem de reforço, apenas sem saldo negativo nem parcelas em atraso.
            run {
                // Either a negative free balance or an overdue installment found earlier in this
                // call suppresses all reinforcement.
                if (saldoNegativo || houveAtraso) return@run
                // Applies step 3's strictly-before-today test again, directly on the input.
                if (inputs.unpaidInstallments.any { it.dueDate.isBefore(today) }) return@run
                val melhora = inputs.categoryThisMonth
                    .mapNotNull { cat ->
                        val media = medias[cat.categoryId] ?: return@mapNotNull null
                        // Averages below minCategoryCents are ignored, so a tiny category cannot
                        // produce a large percentage drop.
                        if (media.averageCents < prefs.minCategoryCents) return@mapNotNull null
                        // Spending must be at most (1 - fraction) × average. With average 40000
                        // and 0.25, 28000 qualifies as a 30% drop; the largest drop wins.
                        if (cat.total > ((1 - prefs.underBudgetFraction) * media.averageCents).roundToLong()) return@mapNotNull null
                        // The drop is relative to the average, so (40000 - 28000) / 40000 gives
                        // 30; the pair keeps the category together with its percentage.
                        cat to (100 * ((media.averageCents - cat.total) / media.averageCents.toDouble())).roundToInt()
                    }
                    .maxByOrNull { it.second }
                // A category drop takes precedence, and the free-balance fallback is tried only
                // when no category qualified.
                if (melhora != null) {
                    emit(
                        "MONTH_GOING_WELL:$month:${melhora.first.categoryId ?: "none"}",
                        InsightType.MONTH_GOING_WELL, Priority.LOW,
                        "Seu mês está indo bem",
                        "Você gastou ${melhora.second}% menos em ${melhora.first.name} este mês.",
                        null, null,
                        "category" to melhora.first.name,
                        "dropPercentage" to melhora.second.toString(),
                    )
                } else if (Money.isPositive(renda) && inputs.freeMoney >= (renda * 0.4).roundToLong()
                    && today.dayOfMonth > 10
                ) {
                    // The fallback needs positive income, free money of at least 40% of it
                    // (rounded), and a day after the 10th. With income 500000, free money of
                    // 200000 on the 11th qualifies.
                    emit(
                        "MONTH_GOING_WELL:$month", InsightType.MONTH_GOING_WELL, Priority.LOW,
                        "Seu mês está indo bem",
                        "Já passou da metade do mês e ainda sobram ${CurrencyFormatter.formatBr(inputs.freeMoney)} livres.",
                        null, null,
                        "freeCents" to inputs.freeMoney.toString(),
                    )
                }
            }

            // 12. Resumo mensal — exibido nos três primeiros dias do mês.
            inputs.monthlySummary?.let { resumo ->
                if (today.dayOfMonth <= 3) {
                    // Builds one sentence from the summary, adding each optional part only when
                    // its value is present or positive.
                    val texto = buildString {
                        append("Receitas ${CurrencyFormatter.formatBr(resumo.income)}, despesas ${CurrencyFormatter.formatBr(resumo.expenses)}")
                        // A null percentage leaves out the comparison clause.
                        resumo.expenseChangePercent?.let { pct ->
                            val sinal = if (pct >= 0) "+" else ""
                            // Only non-negative values get a "+", since negatives already carry "-".
                            append(" ($sinal$pct% vs. o mês anterior)")
                        }
                        append(".")
                        resumo.topCategoryName?.let { nome ->
                            append(" Maior categoria: $nome")
                            // The amount is printed only inside the category clause, so an amount
                            // without a name never appears.
                            resumo.topCategoryAmount?.let { append(" (${CurrencyFormatter.formatBr(it.cents)})") }
                            append(".")
                        }
                        // Zero counts add nothing, while a count of 2 reads "2 meta(s)
                        // avançaram.".
                        if (resumo.goalsAdvanced > 0) append(" ${resumo.goalsAdvanced} meta(s) avançaram.")
                        if (resumo.debtsPaidOff > 0) append(" ${resumo.debtsPaidOff} dívida(s) quitada(s).")
                    }
                    // The id uses the summary's own month rather than inputs.month.
                    emit(
                        "MONTHLY_SUMMARY:${resumo.month}", InsightType.MONTHLY_SUMMARY,
                        Priority.LOW,
                        "Seu mês em 1 minuto",
                        texto,
                        "Ver relatório", "reports",
                        "summaryMonth" to resumo.month.toString(),
                        "incomeCents" to resumo.income.toString(),
                        "expensesCents" to resumo.expenses.toString(),
                        "netCents" to resumo.net.toString(),
                    )
                }
            }

            // Remove ids repetidos, ordena e limita a prefs.maxInsights.
            return candidates
                .distinctBy { it.id }
                .sortedWith(compareByDescending<FinancialInsight> { it.priority.weight }.then(compareBy<FinancialInsight> { it.id }))
                .take(prefs.maxInsights)
        }
    }
}
