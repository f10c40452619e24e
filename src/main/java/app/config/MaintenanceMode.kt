package app.config

/** FULL stops the whole app; ONLINE_FEATURES_ONLY stops only what needs the backend. */
enum class MaintenanceMode { NONE, FULL, ONLINE_FEATURES_ONLY }
