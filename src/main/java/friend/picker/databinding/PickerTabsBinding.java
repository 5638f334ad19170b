/*
 * Holds the views of a tabbed picker screen under a ConstraintLayout root: title and subtitle
 * texts, tab strip, pager, an EmptyView and a nested BottomBarBinding. The bottom bar's own views
 * are reached through bottomBar rather than through fields here.
 */
package friend.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kakao.sdk.friend.view.EmptyView;

public final class PickerTabsBinding implements ViewBinding {
    @NonNull
    public final BottomBarBinding bottomBar;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Parameter order is root, title, emptyView, subtitle, pager, tabs, bottomBar. Title and
     * subtitle are both TextView, so swapping them still compiles.
     */
    public PickerTabsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull EmptyView emptyView2, @NonNull TextView textView2, @NonNull ViewPager2 viewPager2, @NonNull TabLayout tabLayout, @NonNull BottomBarBinding bottomBarBinding) {
        this.root = constraintLayout;
        this.title = textView;
        this.emptyView = emptyView2;
        this.subtitle = textView2;
        this.pager = viewPager2;
        this.tabs = tabLayout;
        this.bottomBar = bottomBarBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
