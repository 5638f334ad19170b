/*
 * Holds the name text and profile image of a list item under a ConstraintLayout root.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.sdk.friend.view.SquircleImageView;

public final class SquircleItemBinding implements ViewBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final SquircleImageView profileImage;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Arguments run root, an ImageView, name, profile image; the name is the third argument and
     * the SquircleImageView the fourth.
     */
    public SquircleItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull SquircleImageView squircleImageView) {
        this.root = constraintLayout;
        this.name = textView;
        this.profileImage = squircleImageView;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout to spare a cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
