package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for AndroidX ViewBinding (not served): the one member the generated bindings use, not
 * the real library.
 */
public interface ViewBinding {
    /** @return the root view of the bound layout. */
    @NonNull
    View getRoot();
}
