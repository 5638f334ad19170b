/*
 * Groups the root ConstraintLayout, an EmptyView and a LinearLayout container of an empty-state
 * screen. There is no bind or inflate method here, so an instance comes only from the constructor,
 * with views the caller already holds.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.sdk.friend.view.EmptyView;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final ConstraintLayout root;

    /**
     * The second argument becomes emptyView and the fourth becomes container.
     */
    public EmptyStateBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EmptyView emptyView2, @NonNull ConstraintWithButtonBinding constraintWithButtonBinding, @NonNull LinearLayout linearLayout) {
        this.root = constraintLayout;
        this.emptyView = emptyView2;
        this.container = linearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
