/*
 * Resolves the lifecycle owner for composed content. currentLifecycleOwner returns the value of
 * lifecycleOwnerLocal when it is non-null, and otherwise looks one up with m0_2.e from the View in
 * AndroidCompositionLocals_androidKt.f. Each branch calls composer.V with its own constant before
 * the shared composer.p(false).
 */
package ui.lifecycle;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.x0_2;

import app.ui.LocalDefaultsFactory;

import v0.b0_2;
import v0.r;

public abstract class LifecycleOwnerLocals {
    public static final b0_2 lifecycleOwnerLocal = new b0_2(new LocalDefaultsFactory(16));

    public static x0_2 currentLifecycleOwner(r composer) {
        x0_2 owner = (x0_2) composer.j(lifecycleOwnerLocal);
        if (owner == null) {
            composer.V(1260197609);
            // Nothing provided: use the owner attached to the current view.
            owner = m0_2.e((View) composer.j(AndroidCompositionLocals_androidKt.f));
        } else {
            composer.V(1260196493);
        }
        composer.p(false);
        return owner;
    }
}
