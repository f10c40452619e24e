/*
 * Disposable that stops an AnimationOwner and then invalidates the owner's scope; both kind values
 * take these same two steps, in that order.
 */
package ui;

import runtime.Disposable;
import runtime.ScopeState;

public final class ReleaseAction implements Disposable {
    public final AnimationOwner owner;
    public final int kind;

    public ReleaseAction(AnimationOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        switch(this.kind){
            case 0:{
                AnimationOwner owner = this.owner;
                owner.stop();
                ScopeState scope = owner.scope;
                scope.invalidate();
                break;
            }
            default:{
                AnimationOwner owner = this.owner;
                owner.stop();
                ScopeState scope = owner.scope;
                scope.invalidate();
                break;
            }
        }
    }
}
