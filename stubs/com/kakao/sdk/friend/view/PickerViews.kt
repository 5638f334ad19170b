// Stand-in for the Kakao SDK's picker widgets (not served on Maven Central): plain views that
// the picker layouts name.
package com.kakao.sdk.friend.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Shows a message where a list has nothing to show. */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val text = TextView(context).also { addView(it) }

    fun setText(message: CharSequence?) {
        text.text = message
    }
}

/** A profile picture. */
class SquircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)

/** The index bar beside a sorted list. */
class SideIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

/** Lets a nested list scroll inside a pager. */
class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
