package app.database;

import app.container.AppContainer;

public final class RepositoryHolder {

    /**
     * The container passed in at construction; it is never reassigned.
     */
    public final AppContainer source;

    public static final RepositoryHolderCompanion Companion;

    public RepositoryHolder(AppContainer source) {
        this.source = source;
    }

    static {
        RepositoryHolderCompanion companion = new RepositoryHolderCompanion();
        Companion = companion;
    }
}
