/*
 * Routes view-model creation between assisted construction and a fallback factory. createFrom
 * pulls the class-name bindings and the app and activity components from a host. Both creation
 * methods check the requested class against those bindings: bound classes go to a kind-0
 * HiltViewModelCreator, and all others go to the fallback.
 */
package app.viewmodel;

import androidx.lifecycle.U_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.e0_2;

import app.extras.DefaultExtras;
import app.featureflags.JourneyComponents;
import app.injection.AppComponentImpl;

import common.ThrottledAction;

import host.ComponentHost;

import keys.ViewModelKeyMap;

public final class AssistedViewModelProvider implements e0_2 {
    /**
     * Key under which HiltViewModelCreator reads the creation callback from the extras' values.
     */
    public static final U_2 ASSISTED_KEY = new U_2(28);
    public final e0_2 fallback;
    public final ViewModelKeyMap bindings;
    public final HiltViewModelCreator assistedFactory;

    public AssistedViewModelProvider(ViewModelKeyMap bindings, e0_2 fallback, ThrottledAction data) {
        this.bindings = bindings;
        this.fallback = fallback;
        this.assistedFactory = new HiltViewModelCreator(data, 0);
    }

    public static AssistedViewModelProvider createFrom(ComponentHost host, e0_2 fallback) {
        ViewModelBindings bindings = (ViewModelBindings) JourneyComponents.unwrapComponent(host, ViewModelBindings.class);
        // The unwrapped bindings must actually be an AppComponentImpl; otherwise this cast throws
        // ClassCastException.
        AppComponentImpl appComponentImpl = (AppComponentImpl) bindings;
        return new AssistedViewModelProvider(
                appComponentImpl.createClassNameMap(),
                fallback,
                new ThrottledAction(
                        13,
                        appComponentImpl.appComponent,
                        appComponentImpl.activityComponentImpl
                )
        );
    }

    @Override
    public final c0_2 a(Class modelClass) {
        // Bound classes can only be built with extras, so this extras-less path rejects them
        // instead of delegating.
        if (this.bindings.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return this.fallback.a(modelClass);
    }

    @Override
    public final c0_2 b(Class modelClass, DefaultExtras extras) {
        // Bound classes are served only here, because the assisted creator needs the extras to
        // build the view-model component and to find any creation callback.
        return this.bindings.containsKey(modelClass) ? this.assistedFactory.b(modelClass, extras) : this.fallback.b(modelClass, extras);
    }
}
