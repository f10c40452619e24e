package app.services

/**
 * Holds a reference to the [ServiceRegistry].
 */
class ServiceContainer(val services: ServiceRegistry)
