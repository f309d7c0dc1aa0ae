package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Stand-in for AndroidX ViewBinding's helper (not served): the look-up of a child view that the
 * generated bindings use, not the real library.
 */
public final class ViewBindings {
    private ViewBindings() {}

    /**
     * Finds a view with the given id among the descendants of rootView; rootView itself is not
     * searched.
     *
     * @return the view, or <code>null</code> if no descendant has that id.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null)
                return view;
        }
        return null;
    }
}
