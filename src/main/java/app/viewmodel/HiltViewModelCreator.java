/*
 * Builds view models for one of two payload kinds, chosen by the kind field. Kind 0 expects a
 * ThrottledAction holding the app and activity components. For each request it creates a fresh
 * view-model component, looks up a provider by class name or an assisted creation callback from
 * the extras, and registers a main-thread check on the new view model's cleanup. Any other kind
 * expects a ViewModelActivity and returns a RetainedComponentViewModel built on a new activity
 * component. AssistedViewModelProvider routes its bound classes here with kind 0.
 */
package app.viewmodel;

import androidx.lifecycle.U_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.e0_2;

import app.extras.DefaultExtras;
import app.featureflags.JourneyComponents;
import app.injection.ActivityComponentImpl;
import app.injection.AppComponent;
import app.injection.ViewModelActivity;
import app.injection.ViewModelComponentImpl;

import cleanup.ViewModelCleanup;

import collect.DuplicateKeyError;
import collect.FrozenMap;

import common.ThrottledAction;

import functions.Function1;

import holder.ValueHolder;

import inject.InstanceProvider;

import java.io.Closeable;

import maps.MapBuilder;

import retained.RetainedComponentViewModel;
import retained.RetainedEntryPoint;

import support.HiltSupport;

import util.CursorUtil;

public final class HiltViewModelCreator implements e0_2 {
    /**
     * Holds a ThrottledAction for kind 0 and a ViewModelActivity for any other kind; the cast in b
     * depends on kind matching this.
     */
    public final Object payload;
    public final int kind;

    public HiltViewModelCreator(Object viewModeldata, int kind) {
        this.kind = kind;
        this.payload = viewModeldata;
    }

    @Override
    public final c0_2 b(Class modelClass, DefaultExtras extras) {
        switch(this.kind){
            case 0:{
                // Its assertMainThreadEmpty becomes the action registered on the new view model's
                // cleanup below.
                MainThreadGuard mainThreadGuard = new MainThreadGuard();
                ThrottledAction data = (ThrottledAction) this.payload;
                // A new component is built on every call, from the app component in first and the
                // activity component in second, as packed by AssistedViewModelProvider.createFrom.
                ViewModelComponentImpl viewModelComponentImpl = new ViewModelComponentImpl(
                        (AppComponent) data.first, (ActivityComponentImpl) data.second, W_2.d(extras));

                ViewModelComponentImpl unwrappedComponent = (ViewModelComponentImpl) JourneyComponents.unwrapComponent(viewModelComponentImpl, ViewModelEntryPoint.class);

                // Maps view model class names to their providers
                CursorUtil.checkNonNegative(36, "expectedSize");
                // Thirty-six keys are put below, so the entries array gets 72 slots, two for each
                // key/value pair.
                MapBuilder mapBuilder = new MapBuilder(6);
                mapBuilder.entries = new Object[72];
                mapBuilder.size = 0;
                // Each put pairs a provider with the class-name string that modelClass.getName()
                // is matched against later.
                mapBuilder.put(unwrappedComponent.providerC, "Y3.f");
                mapBuilder.put(unwrappedComponent.providerD, "W3.D");
                mapBuilder.put(unwrappedComponent.providerE, "s4.k");
                mapBuilder.put(unwrappedComponent.providerF, "w4.w");
                mapBuilder.put(unwrappedComponent.providerG, "t4.b");
                mapBuilder.put(unwrappedComponent.providerH, "X3.F");
                mapBuilder.put(unwrappedComponent.providerI, "Y3.j");
                mapBuilder.put(unwrappedComponent.providerJ, "Z3.w");
                mapBuilder.put(unwrappedComponent.providerK, "a4.y");
                mapBuilder.put(unwrappedComponent.providerL, "b4.i");
                mapBuilder.put(unwrappedComponent.providerM, "c4.e");
                mapBuilder.put(unwrappedComponent.providerN, "p4.d");
                mapBuilder.put(unwrappedComponent.providerO, "e4.n");
                mapBuilder.put(unwrappedComponent.providerP, "e4.x");
                mapBuilder.put(unwrappedComponent.providerQ, "e4.G");
                mapBuilder.put(unwrappedComponent.providerR, "t4.g");
                mapBuilder.put(unwrappedComponent.providerS, "f4.k");
                mapBuilder.put(unwrappedComponent.providerT, "h4.m");
                mapBuilder.put(unwrappedComponent.providerU, "h4.s");
                mapBuilder.put(unwrappedComponent.providerV, "h4.w");
                mapBuilder.put(unwrappedComponent.providerW, "i4.x");
                mapBuilder.put(unwrappedComponent.providerX, "j4.f");
                mapBuilder.put(unwrappedComponent.providerY, "j4.k");
                mapBuilder.put(unwrappedComponent.providerZ, "t4.k");
                mapBuilder.put(unwrappedComponent.providerAa, "k4.p");
                mapBuilder.put(unwrappedComponent.providerBb, "l4.g");
                mapBuilder.put(unwrappedComponent.providerCc, "m4.f");
                mapBuilder.put(unwrappedComponent.providerDd, "t4.v");
                mapBuilder.put(unwrappedComponent.providerEe, "p4.f");
                mapBuilder.put(unwrappedComponent.providerFf, "q4.g");
                mapBuilder.put(unwrappedComponent.providerGg, "t4.C");
                mapBuilder.put(unwrappedComponent.providerHh, "r4.k");
                mapBuilder.put(unwrappedComponent.providerIi, "V3.e");
                mapBuilder.put(unwrappedComponent.providerJj, "t4.N");
                mapBuilder.put(unwrappedComponent.providerKk, "v4.l");
                mapBuilder.put(unwrappedComponent.providerLl, "v4.w");

                // Any duplicate recorded on the builder fails the whole lookup before a map is
                // built.
                DuplicateKeyError duplicateKey = (DuplicateKeyError) mapBuilder.duplicateKey;
                if (duplicateKey != null) {
                    throw duplicateKey.toException();
                } else {
                    // The builder itself is passed into create, so its duplicate marker is read
                    // again afterwards instead of trusting the first check alone.
                    FrozenMap providerMap = FrozenMap.create(mapBuilder.size, (Object[]) mapBuilder.entries, mapBuilder);
                    DuplicateKeyError duplicateKey2 = (DuplicateKeyError) mapBuilder.duplicateKey;
                    if (duplicateKey2 != null) {
                        throw duplicateKey2.toException();
                    } else {
                        // This is null when the class has no plain provider; whether that is an
                        // error depends on the branch taken below.
                        InstanceProvider provider = (InstanceProvider) providerMap.get(modelClass.getName());
                        U_2 assistedKey = AssistedViewModelProvider.ASSISTED_KEY;
                        // This is null unless the caller put a creation callback into the extras
                        // under ASSISTED_KEY.
                        Function1 creationCallback = (Function1) extras.values.get(assistedKey);

                        ((ViewModelEntryPoint) JourneyComponents.unwrapComponent(viewModelComponentImpl, ViewModelEntryPoint.class)).getClass();
                        FrozenMap assistedFactories = FrozenMap.EMPTY;
                        Object assistedFactory = assistedFactories.get(modelClass);
                        c0_2 viewModelInstance;
                        // On the plain path the provider must exist and no callback may be given.
                        // For example, a class missing from the map and passed no callback reaches
                        // the provider check and fails there.
                        if (assistedFactory == null) {
                            if (creationCallback != null) {
                                throw new IllegalStateException("Found creation callback but class " + modelClass.getName() + " does not have an assisted factory specified in @HiltViewModel.");
                            }
                            StringBuilder message = new StringBuilder("Expected the @HiltViewModel-annotated class ");
                            message.append(modelClass.getName());
                            message.append(" to be available in the multi-binding of @HiltViewModelMap but none was found.");
                            if (provider == null) {
                                throw new IllegalStateException(message.toString());
                            }
                            viewModelInstance = (c0_2) provider.get();
                        } else {
                            // On the assisted path the class must not also have a plain provider,
                            // and the callback must be present, because it is what receives the
                            // factory.
                            if (provider != null) {
                                throw new AssertionError("Found the @HiltViewModel-annotated class " + modelClass.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                            }
                            if (creationCallback == null) {
                                throw new IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.");
                            }
                            // The callback receives the assisted factory and must return the view
                            // model.
                            viewModelInstance = (c0_2) creationCallback.invoke(assistedFactory);
                        }

                        // Closing this runs the main-thread check, so the view model's cleanup
                        // must happen on the main thread or it throws.
                        Closeable closeable = mainThreadGuard::assertMainThreadEmpty;
                        viewModelInstance.getClass();
                        ViewModelCleanup cleanup = viewModelInstance.a_4;
                        // Without a cleanup object nothing is registered. If the view model is
                        // already cleared, the closeable is handed to closeQuietly at once instead
                        // of being queued; otherwise it is queued under the cleanup's lock so that
                        // concurrent additions stay consistent.
                        if (cleanup != null) {
                            if (cleanup.cleared) {
                                ViewModelCleanup.closeQuietly(closeable);
                            } else {
                                Object lock = cleanup.lock;
                                synchronized (lock) {
                                    cleanup.closeables.add(closeable);
                                }
                            }
                        }

                        return viewModelInstance;
                    }
                }
            }
            // For non-zero kinds the payload is a ViewModelActivity whose entry point yields the
            // app component. Each call builds a new activity component and wraps the extras in a
            // ValueHolder for the retained view model.
            default:{
                ValueHolder holder = new ValueHolder(7);
                holder.value = extras;
                AppComponent appComponent = ((AppComponent)
                        HiltSupport.getEntryPoint((ViewModelActivity) this.payload, RetainedEntryPoint.class)).self;
                ActivityComponentImpl activityComponentImpl = new ActivityComponentImpl(appComponent);
                return new RetainedComponentViewModel(activityComponentImpl, holder);
            }
        }
    }
}
