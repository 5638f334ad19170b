/*
 * Holds the views of a selectable list row under a ConstraintLayout root: a radio button, name and
 * subtitle texts, and two images, image and badge.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Order is root, radioButton, name, image, badge, subtitle. Image and badge share a type, as
     * do name and subtitle, so a swapped argument compiles without complaint.
     */
    public RadioItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatRadioButton appCompatRadioButton, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.radioButton = appCompatRadioButton;
        this.name = textView;
        this.image = imageView;
        this.badge = imageView2;
        this.subtitle = textView2;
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
