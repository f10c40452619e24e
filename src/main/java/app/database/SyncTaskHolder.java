/*
 * Room data access for chat messages: a live list, an insert completing with a Long, a text update
 * by id and a clear. All writes run inside a transaction on the shared RoomDatabase, and each one
 * causes the observeAll Flow to re-query chat_messages.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.ChatMessageEntity;
import app.transaction.StatementRunner;
import app.db.schema.DateConverters;
import androidx.room.RoomDatabase;

public final class SyncTaskHolder implements ChatMessageDao {
    public final DateConverters dateConverters = new DateConverters();
    public final RoomDatabase repository;
    public final EntityBinder changeFlow;

    public SyncTaskHolder(RoomDatabase repository) {
        this.repository = repository;
        this.changeFlow = new EntityBinder(this, 2);
    }

    @Override
    public Flow<List<ChatMessageEntity>> observeAll() {
        // The Flow emits the full message list again after every write to chat_messages, including
        // clear.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"chat_messages"}, new ListQueries(this, 17));
    }

    @Override
    public Object insert(ChatMessageEntity message, Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(16, this, message), (Continuation) continuation);
    }

    @Override
    public Object updateText(long id, String text, Continuation<? super Unit> continuation) {
        // ExternalIdUpdate here carries the new message text rather than an external id; selector
        // 0 picks this statement, while linkExternalId uses 3.
        return DBUtil.performSuspending(repository, false, true, new ExternalIdUpdate(text, id, 0), (Continuation) continuation);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        // Runs StatementRunner with selector 5 inside a transaction; observers then receive the
        // resulting list.
        return DBUtil.performSuspending(repository, false, true, new StatementRunner(5), (Continuation) continuation);
    }
}
