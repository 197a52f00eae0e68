/*
 * Extension helpers for setting an image drawable and for showing or collapsing a view.
 */
package com.selnotia.coverage.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

fun ImageView.loadImage(imgDrawable: Drawable?) {
    setImageDrawable(imgDrawable)
}

fun View.stayVisibleOrGone(stay: Boolean) {
    visibility = if (stay) {
        View.VISIBLE
    } else {
        // GONE, unlike INVISIBLE, also gives up the view's layout space.
        View.GONE
    }
}
