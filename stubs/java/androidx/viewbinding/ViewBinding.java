// Stand-in for the unserved androidx.viewbinding interface that PowerMenu 2.2.0 uses.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
