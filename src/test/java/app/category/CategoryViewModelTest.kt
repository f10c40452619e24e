/*
 * Checks CategoryViewModel's save and delete rules against the seeded categories. A blank name is
 * refused, names are trimmed, an edit renames in place, and the system category cannot be removed.
 * The five messages are captured before any action, so their order must match the calls exactly.
 */
package app.category

import android.app.Application
import app.testing.FinanceGraph
import app.testing.await
import app.testing.joinMain
import app.testing.next
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryViewModelTest {
    private val g = FinanceGraph()

    @After fun close() = g.close()

    @Test
    fun categoryIsSavedAndSystemCategoryIsKept() = runBlocking {
        val vm = g.vm(CategoryViewModel(g.categories))
        val seeded = vm.categories.await { it.isNotEmpty() }
        // Subscribes for the next five events before the first save, so none of them is missed.
        val messages = vm.eventFlow.next(5)
        vm.save("  ", null, false).joinMain()
        // " Pets " is stored trimmed, as the exact-name lookup on the next line shows.
        vm.save(" Pets ", null, false).joinMain()
        val pets = vm.categories.await { list -> list.any { it.name == "Pets" } }.first { it.name == "Pets" }
        vm.save("Bichos", pets, true).joinMain()
        vm.delete(seeded.first { it.name == "Dívidas" }).joinMain()
        vm.delete(pets).joinMain()
        assertEquals(listOf("Informe um nome", "Categoria criada", "Categoria atualizada", "Categoria do sistema não pode ser removida", "Categoria removida"),
            messages.await())
        val names = vm.categories.await { list -> list.none { it.name == "Bichos" || it.name == "Pets" } }.map { it.name }
        assertTrue("Dívidas" in names)
        // Same count as the seed: Pets was added, renamed and removed, while the system category
        // stayed.
        assertEquals(seeded.size, names.size)
    }
}
