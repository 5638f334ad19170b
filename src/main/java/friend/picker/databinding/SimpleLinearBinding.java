/*
 * Inflates the simple_linear layout, whose root must be a LinearLayout, and wraps that root.
 */
package friend.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import friendpicker2.R;

public final class SimpleLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public SimpleLinearBinding(@NonNull LinearLayout linearLayout) {
        this.root = linearLayout;
    }

    @NonNull
    public static SimpleLinearBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while the flag
        // below decides attachment. With attachToParent true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.simple_linear, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        if (inflate != null) {
            // A root of another type makes this cast throw ClassCastException.
            return new SimpleLinearBinding((LinearLayout) inflate);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Same object as getRoot, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
