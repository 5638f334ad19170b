/*
 * Holds typed references to the views of a bottom bar so callers avoid repeated lookups. bind
 * finds five children by resource id and builds the binding only when all of them are present. The
 * view passed in becomes the root and must be a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import friendpicker2.R;

public final class BottomBarBinding implements ViewBinding {
    @NonNull
    public final TextView caption;
    @NonNull
    public final ImageButton button;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Parameters run root, button, title, inner layout, subtitle, caption, unlike the field order.
     * Title, subtitle and caption are all TextView, so a swap compiles without complaint.
     */
    public BottomBarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.button = imageButton;
        this.title = textView;
        this.layout = constraintLayout2;
        this.subtitle = textView2;
        this.caption = textView3;
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a child is missing the exception names that
        // child. A missing subtitle, for example, stops the chain at bottom_bar_subtitle.
        int id = R.id.bottom_bar_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = R.id.bottom_bar_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.bottom_bar_layout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = R.id.bottom_bar_subtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.bottom_bar_caption;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            return new BottomBarBinding((ConstraintLayout) view, imageButton, textView, constraintLayout, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the id held at that
        // point into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
