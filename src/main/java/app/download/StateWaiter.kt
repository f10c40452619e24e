/*
 * Collects the owner's update state flow into an UpdateStateCollector.
 */
package app.download

import ui.UpdateStateCollector

internal class StateWaiter(private val owner: UpdateViewModel) {
    suspend fun run() = owner.updateState.collect(UpdateStateCollector(owner, 10))
}
