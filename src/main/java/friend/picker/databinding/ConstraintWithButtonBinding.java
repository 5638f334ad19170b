/*
 * Wraps a constraint layout that must contain a button container, a text and an image button. bind
 * checks that all three children exist before building the binding, yet the binding exposes only
 * its root, so callers find those children through getRoot.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import friendpicker2.R;

public final class ConstraintWithButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ConstraintWithButtonBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageButton imageButton) {
        this.root = constraintLayout;
    }

    @NonNull
    public static ConstraintWithButtonBinding bind(@NonNull View view) {
        // id tracks the current lookup, so the exception below names the first missing child,
        // checked in the order container, text, image button.
        int id = R.id.button_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.button_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.image_button;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                if (imageButton != null) {
                    // The root view must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return new ConstraintWithButtonBinding((ConstraintLayout) view, linearLayout, textView, imageButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
