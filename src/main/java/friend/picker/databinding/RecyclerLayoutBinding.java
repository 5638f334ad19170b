/*
 * Pairs a ConstraintLayout root with a RecyclerView. getRoot is the view to attach, while
 * recyclerView is where adapters and layout managers go.
 */
package friend.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Both arguments are kept as given, with no lookup or check, so the caller must pass the
     * matching views.
     */
    public RecyclerLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView2) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
