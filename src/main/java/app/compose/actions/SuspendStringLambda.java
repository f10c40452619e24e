/*
 * Collects String values from a flow and passes each one to DigestStore.lookup, with the stored
 * repository and the collector's continuation. All five branches do the same thing, so kind does
 * not change the behaviour.
 */
package app.compose.actions;

import coroutines.Continuation;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import material.DigestStore;

public final class SuspendStringLambda implements FlowCollector {
    public final int kind;
    public final DigestStore repository;

    public SuspendStringLambda(DigestStore repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        // A value that is not a String throws ClassCastException before the lookup, while null
        // passes the cast and reaches lookup as null.
        String query = (String) obj;
        switch (i) {
            case 0:
                {
                    Object result = DigestStore.lookup(this.repository, query, continuation);
                    // COROUTINE_SUSPENDED is returned unchanged so the caller suspends and later
                    // resumes through the continuation; any other result is replaced by Unit, so
                    // the lookup's value is never passed on.
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
                }
            case 1:
                {
                    Object result = DigestStore.lookup(this.repository, query, continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
                }
            case 2:
                {
                    Object result = DigestStore.lookup(this.repository, query, continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
                }
            case 3:
                {
                    Object result = DigestStore.lookup(this.repository, query, continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
                }
            default:
                {
                    Object result = DigestStore.lookup(this.repository, query, continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
                }
        }
    }
}
