package app.lock

/** Where the app lock stands: CHECKING until the stored settings are read. */
enum class LockState { CHECKING, LOCKED, UNLOCKED }
