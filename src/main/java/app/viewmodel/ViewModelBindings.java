/*
 * Package-private marker type that AssistedViewModelProvider.createFrom unwraps from a host.
 */
package app.viewmodel;

interface ViewModelBindings {
}
