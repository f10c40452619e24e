/*
 * Room data access for credit cards and their invoices, all routed through one RoomDatabase.
 * One-shot reads run read-only outside a transaction, writes run inside one, and the observe
 * methods return Flows that re-run their query whenever the named table changes. Two upsert
 * adapters are built at construction, pairing insert and update adapters with selectors 0 and 1.
 * Lookups share the CreditCardQueries class with a selector per query, and per-card invoice reads
 * use ChildQueries.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.CreditCardEntity;
import app.debt.model.InvoiceEntity;
import app.db.schema.DateConverters;
import androidx.room.RoomDatabase;
import androidx.room.EntityUpsertAdapter;

public final class DualStateHolder implements CreditCardDao {
    public final DateConverters dateConverters = new DateConverters();
    public final RoomDatabase repository;
    public final EntityUpsertAdapter<Object> primaryState;
    public final EntityUpsertAdapter<Object> secondaryState;

    public DualStateHolder(RoomDatabase repository) {
        this.repository = repository;
        // Upsert inserts first and updates only when the row already exists, so each insert
        // adapter and the update adapter sharing its selector must target the same table.
        this.primaryState = new EntityUpsertAdapter<>(new CreditCardInvoiceInsertAdapter(this, 0), new CardInvoiceUpdateAdapter(this, 0));
        this.secondaryState = new EntityUpsertAdapter<>(new CreditCardInvoiceInsertAdapter(this, 1), new CardInvoiceUpdateAdapter(this, 1));
    }

    @Override
    public Flow<List<CreditCardEntity>> observeAll(String organizationId) {
        // Built with the same arguments as the query in getAll, so the live list and the one-shot
        // list hold the same rows; only writes to credit_cards cause a new emission.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"credit_cards"}, new CreditCardQueries(organizationId, this, 0));
    }

    @Override
    public Object getAll(String organizationId, Continuation<? super List<CreditCardEntity>> continuation) {
        return DBUtil.performSuspending(repository, true, false, new CreditCardQueries(organizationId, this, 0), (Continuation) continuation);
    }

    @Override
    public Object findByExternalId(String externalAccountId, Continuation<? super CreditCardEntity> continuation) {
        // Reuses the query class from getAll with selector 1, the argument now being an external
        // account id instead of an organization id.
        return DBUtil.performSuspending(repository, true, false, new CreditCardQueries(externalAccountId, this, 1), (Continuation) continuation);
    }

    @Override
    public Object findInvoiceByExternalId(String externalBillId, Continuation<? super InvoiceEntity> continuation) {
        return DBUtil.performSuspending(repository, true, false, new CreditCardQueries(externalBillId, this, 2), (Continuation) continuation);
    }

    @Override
    public Flow<List<InvoiceEntity>> observeInvoices(long creditCardId) {
        // Only the invoices table is watched, so a change to the parent card alone emits nothing
        // new.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"invoices"}, new ChildQueries(this, 0, creditCardId));
    }

    @Override
    public Object getInvoices(long creditCardId, Continuation<? super List<InvoiceEntity>> continuation) {
        // Same query object arguments as observeInvoices, giving a single snapshot of that card's
        // invoices.
        return DBUtil.performSuspending(repository, true, false, new ChildQueries(this, 0, creditCardId), (Continuation) continuation);
    }

    @Override
    public Object upsert(CreditCardEntity card, Continuation<? super Long> continuation) {
        // Runs in a transaction and completes with a Long, so the caller waits for the write
        // before continuing.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(17, this, card), (Continuation) continuation);
    }

    @Override
    public Object upsertInvoice(InvoiceEntity invoice, Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(18, this, invoice), (Continuation) continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        // A transactional write whose statement is picked by EntityStatement's selector; the
        // credit card delete here uses 3.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 3), (Continuation) continuation);
    }
}
