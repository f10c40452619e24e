/*
 * Room data access for categories: a live list, one-shot reads, an insert through the dispatcher
 * and a delete by id, all run against one RoomDatabase. Reads run read-only outside a transaction
 * and writes inside one. observeAll, getAll and getByName all build StatementRunner with selector
 * 4, so the name search scans the same full list the other two return.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.CategoryEntity;
import app.transaction.StatementRunner;
import androidx.room.RoomDatabase;
import androidx.room.EntityUpsertAdapter;

public final class SyncStateHolder implements CategoryDao {
    public final RoomDatabase repository;
    public final EntityUpsertAdapter<Object> stateStore;

    public SyncStateHolder(RoomDatabase repository) {
        this.repository = repository;
        // The upsert pairs a category insert adapter with an update adapter, so a category already
        // stored is updated instead of failing the insert.
        this.stateStore = new EntityUpsertAdapter<>(new CategoryInsertAdapter(), new CategoryUpdateAdapter());
    }

    @Override
    public Flow<List<CategoryEntity>> observeAll() {
        // Re-queries and emits whenever the categories table changes.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"categories"}, new StatementRunner(4));
    }

    @Override
    public Object getAll(Continuation<? super List<CategoryEntity>> continuation) {
        return DBUtil.performSuspending(repository, true, false, new StatementRunner(4), (Continuation) continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super CategoryEntity> continuation) {
        // Completes with the row for that id, the statement being picked by EntityStatement's
        // selector 2.
        return DBUtil.performSuspending(repository, true, false, new EntityStatement(id, 2), (Continuation) continuation);
    }

    // The first category so named, looked up in the list of all categories.
    @Override
    public Object getByName(String name, Continuation<? super CategoryEntity> continuation) {
        // Read-only and outside a transaction, yet the full list is loaded before any comparison,
        // so cost grows with the number of categories.
        return DBUtil.performSuspending(repository, true, false, connection -> {
            for (Object category : (List<?>) new StatementRunner(4).invoke(connection)) {
                // Each row's name is the receiver of equals, so matching is exact and
                // case-sensitive and a null argument never matches.
                if (((CategoryEntity) category).getName().equals(name)) return (CategoryEntity) category;
            }
            // No row matched, so the caller receives null.
            return null;
        }, (Continuation) continuation);
    }

    @Override
    public Object insert(CategoryEntity category, Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(15, this, category), (Continuation) continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        // A transactional delete with EntityStatement selector 1; observers of categories re-query
        // afterwards.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 1), (Continuation) continuation);
    }
}
