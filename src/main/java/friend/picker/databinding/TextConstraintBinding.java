/*
 * Inflates the text_constraint layout and exposes its ConstraintLayout root and its label text.
 * inflate builds the view unattached, adds it to the parent only on request, then looks up the
 * label and throws if it is absent.
 */
package friend.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import friendpicker2.R;

public final class TextConstraintBinding implements ViewBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout root;

    public TextConstraintBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.label = textView;
    }

    @NonNull
    public static TextConstraintBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the flag below decides attachment. viewGroup must be non-null
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.text_constraint, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_constraint_label);
        if (textView != null) {
            return new TextConstraintBinding((ConstraintLayout) inflate, textView);
        }
        // The message names the missing label resource. When attachToParent was true, the view has
        // already been added to the parent before this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.text_constraint_label)));
    }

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
