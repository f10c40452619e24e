/*
 * Checks the goal view models without UI. It covers the form's messages and saved id, the detail's
 * progress, forecast and contribution history after a deposit and a withdrawal, and the list's
 * view of the same goal until it is deleted.
 */
package app.parcel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.finance2.LinearProjection
import app.testing.FinanceGraph
import app.testing.await
import app.testing.next
import app.usecase.GoalProgressUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalViewModelsTest {
    private val g = FinanceGraph()

    @After fun close() = g.close()

    @Test
    fun goalWithContributionsShowsItsProgress() = runBlocking {
        val form = g.vm(GoalFormViewModel(g.goals))
        // Collection starts before the saves, so both the refusal and the confirmation are caught.
        val messages = form.messageFlow.next(2)
        val saved = form.saved.next()
        form.save("", 100_000, 0, 0)
        form.save("Viagem", 100_000, 20_000, 10_000)
        val id = saved.await().single()
        assertEquals(listOf("Informe um nome", "Meta criada"), messages.await())

        val detail = g.vm(GoalDetailViewModel(SavedStateHandle(mapOf("goalId" to id)), g.goals, GoalProgressUseCase(g.goals, g.clock)))
        // Waits for the goal to load before any money is moved into it.
        detail.uiState.await { it.goal != null }
        detail.deposit(30_000)
        detail.withdraw(5_000)
        val state = detail.uiState.await { it.contributions.size == 3 && it.goal!!.savedAmount.cents == 45_000L }
        assertEquals(45_000L, state.goal!!.savedAmount.cents)
        // 20 000 + 30 000 − 5 000 = 45 000 of a 100 000 target gives 0.45.
        assertEquals(0.45f, state.progress)
        // 45 000 put in this month: the 55 000 left take two more months at that pace.
        assertEquals(LinearProjection(2), state.forecast)
        // The amount saved at creation shows up as a contribution too. Both lists are sorted
        // because their order is not part of the check.
        assertEquals(listOf(20_000L, 30_000L, -5_000L).sorted(), state.contributions.map { it.amountMinor }.sorted())

        val list = g.vm(GoalListViewModel(GoalProgressUseCase(g.goals, g.clock)))
        // A list view model built after the changes sees the same goal at 0.45.
        assertEquals(listOf("Viagem" to 0.45f), list.goals.await { it.isNotEmpty() }.map { it.goal.name to it.progress })
        var left = false
        // delete's callback sets left, which is checked once the list has emptied.
        detail.delete { left = true }
        list.goals.await { it.isEmpty() }
        assertEquals(true, left)
    }
}
