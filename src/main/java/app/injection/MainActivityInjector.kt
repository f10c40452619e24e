package app.injection

/** Marks the activity component that injects MainActivity (see MainActivityCallback). */
interface MainActivityInjector
