/*
 * Holds the root, radio button and name text of a selectable list row.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioImageItemBinding implements ViewBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Arguments run root, radio button, image, name; the name is the fourth argument, after the
     * ImageView.
     */
    public RadioImageItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatRadioButton appCompatRadioButton, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.radioButton = appCompatRadioButton;
        this.name = textView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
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
