/*
 * Holds the views of a selectable row with a profile image under a ConstraintLayout root: a radio
 * button, name, subtitle and a SquircleImageView.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.sdk.friend.view.SquircleImageView;

public final class SquircleRadioItemBinding implements ViewBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final SquircleImageView profileImage;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Order is root, radioButton, name, profileImage, subtitle. Name and subtitle are both
     * TextView, so swapping them compiles but shows each text in the other's place.
     */
    public SquircleRadioItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatRadioButton appCompatRadioButton, @NonNull TextView textView, @NonNull SquircleImageView squircleImageView, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.radioButton = appCompatRadioButton;
        this.name = textView;
        this.profileImage = squircleImageView;
        this.subtitle = textView2;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout.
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
