// Stand-in for androidx.viewbinding (the Android Gradle plugin's view-binding runtime, not served
// by the registries here): the interface the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Exposes the binding's root view.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
