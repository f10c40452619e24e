/*
 * A single-method suspending callable, so a lambda can implement it and callers simply write
 * useCase().
 */
package startup

/**
 * Brings the launcher icon in line with the Lumi mood (SwitchingProvider binding 58,
 * StartupDependencies with its StreakComposer, which stand in no file yet).
 */
fun interface LauncherIconSyncUseCase {
    suspend operator fun invoke()
}
