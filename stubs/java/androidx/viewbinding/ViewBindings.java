// Stand-in for androidx.viewbinding.ViewBindings (view-binding runtime, not served here): the
// lookup the binding classes' bind() methods use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Matches rootView too, while the library checks only children.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }
}
