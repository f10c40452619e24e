/*
 * Empty holder class; RepositoryHolder creates its single instance in its static block.
 */
package app.database;

public final class RepositoryHolderCompanion {
}
