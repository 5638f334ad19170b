/*
 * Holds a NestedScrollableHost as root together with a RecyclerView. getRoot returns the host, not
 * the list, so code attaching the binding uses getRoot, while adapters and layout managers go on
 * recyclerView.
 */
package friend.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.sdk.friend.view.NestedScrollableHost;

public final class NestedListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollableHost root;

    public NestedListBinding(@NonNull NestedScrollableHost nestedScrollableHost, @NonNull RecyclerView recyclerView2) {
        this.root = nestedScrollableHost;
        this.recyclerView = recyclerView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
