package app.entry

/** Entry point the application component implements. */
interface AppEntryPoint
