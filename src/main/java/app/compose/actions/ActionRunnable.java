/*
 * Packs six click or dismiss actions behind one Function0, and kind picks which one runs: deleting
 * an account, deleting a card, resending a confirmation email, resetting four form states, moving
 * a queued worker into a foreground service, or opening a menu entry. Each constructor stores its
 * arguments in the four Object fields. invoke casts them back according to kind, so what a field
 * holds depends on kind and on which constructor filled it. Callers must pair a kind with
 * arguments of the types its branch expects, or invoke throws ClassCastException.
 */
package app.compose.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.foreground.SystemForegroundService;

import app.confirmemail.ui.NewsletterViewModel;
import app.confirmemail.ui.ResendConfirmationEmail;
import app.finance2.Account;
import app.finance2.CreditCard;
import app.more.MoreItem;
import app.parcel.ParcelContentKt;
import common.DateParser;
import concurrency.CoroutineLauncher;
import concurrency.CoroutineScopeReceiver;
import content.ContextCompat;
import foreground.SystemForegroundDispatcher;
import functions.Function0;
import functions.Function1;
import impl.Processor;
import impl.WorkerWrapper;
import kotlin.Unit;
import model.WorkGenerationalId;
import model.WorkSpec;
import runtime.MutableState;
import utils.WakeLocks;
import utils.WorkForegroundUpdater;
import work.ForegroundInfo;
import work.Logger;

import java.util.List;
import java.util.UUID;

public final class ActionRunnable implements Function0 {

    /**
     * Selects the branch in invoke: 0 to 4 each have a case, and any other value, negatives
     * included, reaches the MoreItem branch.
     */
    public final int kind;
    public final Object state;
    public final Object text;
    public final Object enabled;
    public final Object callback;

    /**
     * Always sets kind 3, and case 3 reads the states back as state, text, enabled and callback,
     * which is the same order as the arguments here.
     */
    public ActionRunnable(MutableState text, MutableState count, MutableState expanded, MutableState payloadState) {
        this.kind = 3;
        this.state = text;
        this.text = count;
        this.enabled = expanded;
        this.callback = payloadState;
    }

    /**
     * Rotates its arguments: the first goes to text, the second to enabled, the third to callback
     * and the fourth to state. ComposableBlock passes (viewModel, account, onClick, state, 0), so
     * case 0 finds the view model in text and the MutableState in state.
     */
    public ActionRunnable(Object state, Object text, Object enabled, Object callback, int kind) {
        this.kind = kind;
        this.text = state;
        this.enabled = text;
        this.callback = enabled;
        this.state = callback;
    }

    /**
     * Always sets kind 2 and keeps the scope in text and the view model in enabled, so case 2 can
     * launch the resend job on that scope.
     */
    public ActionRunnable(CoroutineScopeReceiver scope, NewsletterViewModel viewModel, MutableState state, MutableState sending) {
        this.kind = 2;
        this.text = scope;
        this.enabled = viewModel;
        this.state = state;
        this.callback = sending;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    AccountsViewModel viewModel = (AccountsViewModel) this.text;
                    Account account = (Account) this.enabled;
                    Function0 function0 = (Function0) this.callback;
                    MutableState mutableState = (MutableState) this.state;
                    long id = account.id;
                    // The delete runs in the view model's coroutine scope, so it may still be
                    // running after the state and callback below are handled; the id is read from
                    // the account before the launch.
                    CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new DeleteAccountJob(viewModel, id, null), 3);
                    List accountTypes = AccountFormKt.accountTypes;
                    // Writing false and then calling the callback happen at once, without waiting
                    // for the delete job.
                    mutableState.setValue(Boolean.FALSE);
                    function0.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    AccountsViewModel viewModel = (AccountsViewModel) this.text;
                    CreditCard creditCard = (CreditCard) this.enabled;
                    Function0 function0 = (Function0) this.callback;
                    MutableState mutableState = (MutableState) this.state;
                    long id = creditCard.id;
                    CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new DeleteCardJob(viewModel, id, null), 3);
                    List accountTypes = AccountFormKt.accountTypes;
                    mutableState.setValue(Boolean.FALSE);
                    function0.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    NewsletterViewModel newsletterViewModel = (NewsletterViewModel) this.enabled;
                    // Both states go to the resend job, which works with them as it runs; this
                    // branch changes no state itself.
                    CoroutineLauncher.launch$default((CoroutineScopeReceiver) this.text, null, null, new ResendConfirmationEmail(newsletterViewModel, (MutableState) this.state, (MutableState) this.callback, null), 3);
                    return Unit.INSTANCE;
                }
            case 3:
                ((MutableState) this.state).setValue(null);
                ((MutableState) this.text).setValue("");
                ((MutableState) this.enabled).setValue(Boolean.FALSE);
                // The first three states are reset directly to null, "" and false, and only then
                // is the fourth reset through DateParser.resetField with true rather than a plain
                // setValue.
                DateParser.resetField((MutableState) this.callback, true);
                return Unit.INSTANCE;
            case 4:
                {
                    // Moves the enqueued worker to the foreground, then hands the notification to the service.
                    WorkForegroundUpdater updater = (WorkForegroundUpdater) this.text;
                    UUID uuid = (UUID) this.enabled;
                    ForegroundInfo foregroundInfo = (ForegroundInfo) this.callback;
                    Context context = (Context) this.state;
                    String workSpecId = uuid.toString();
                    WorkSpec workSpec = updater.workSpecDao.getWorkSpec(workSpecId);
                    // A missing or finished WorkSpec means the worker has already completed, so
                    // the call throws IllegalStateException before any map or service is touched.
                    if (workSpec == null || workSpec.state.isFinished()) {
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    Processor processor = updater.foregroundProcessor;
                    // Holding the processor's lock keeps the move from enqueuedWorkMap to
                    // foregroundWorkMap atomic for every other holder of that lock.
                    synchronized (processor.lock) {
                        Logger.get().info(Processor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        WorkerWrapper wrapper = (WorkerWrapper) processor.enqueuedWorkMap.remove(workSpecId);
                        // If the id is no longer in enqueuedWorkMap, for example because an
                        // earlier call already moved it, nothing moves and no wake lock or service
                        // start happens here, but the notify intent below is still sent.
                        if (wrapper != null) {
                            // The wake lock is created and acquired only when none is stored;
                            // later moves reuse the one in foregroundLock.
                            if (processor.foregroundLock == null) {
                                (processor.foregroundLock = WakeLocks.newWakeLock(processor.appContext, "ProcessorForegroundLck")).acquire();
                            }
                            processor.foregroundWorkMap.put(workSpecId, wrapper);
                            Intent intent = SystemForegroundDispatcher.createStartForegroundIntent(processor.appContext, ParcelContentKt.generationalId(wrapper.workSpec), foregroundInfo);
                            ContextCompat.startForegroundService(processor.appContext, intent);
                        }
                    }
                    // The notify intent is built outside the lock from the WorkSpec looked up
                    // above, and carries the notification together with the generational id
                    // (workSpecId and generation) that identify the worker.
                    WorkGenerationalId generationalId = ParcelContentKt.generationalId(workSpec);
                    String tag = SystemForegroundDispatcher.TAG;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
                    intent.putExtra("KEY_GENERATION", generationalId.generation);
                    context.startService(intent);
                    // This branch returns null, where every other branch returns Unit.INSTANCE.
                    return null;
                }
            default:
                // Precedence is url, then route, then title: an item with both a url and a route
                // only opens the url through an ACTION_VIEW intent, and an item with neither
                // writes its title into the state.
                if (((MoreItem) this.text).url != null) {
                    ((Context) this.enabled).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((MoreItem) this.text).url)));
                } else if (((MoreItem) this.text).route != null) {
                    ((Function1) this.callback).invoke(((MoreItem) this.text).route);
                } else {
                    ((MutableState) this.state).setValue(((MoreItem) this.text).title);
                }
                return Unit.INSTANCE;
        }
    }
}
