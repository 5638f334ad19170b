/*
 * Holds a RecyclerView and a SideIndexView under a ConstraintLayout root, so code that drives the
 * list and its side index reaches both through one object.
 */
package friend.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.sdk.friend.view.SideIndexView;

public final class SideIndexBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideIndexView sideIndex;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Arguments are stored as given, without lookup or checks, in the order root, list, side
     * index.
     */
    public SideIndexBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView2, @NonNull SideIndexView sideIndexView) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView2;
        this.sideIndex = sideIndexView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
