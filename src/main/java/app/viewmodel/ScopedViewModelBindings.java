/*
 * Public subtype of the package-private ViewModelBindings that adds no members.
 */
package app.viewmodel;

public interface ScopedViewModelBindings extends ViewModelBindings {
}
