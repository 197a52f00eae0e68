package com.selnotia.coverage.util

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.selnotia.coverage.R
import com.selnotia.coverage.databinding.SliderLayoutBinding

/**
 * Shows a "before" image with an "after" image over it, clipped from the left up to the SeekBar's
 * position, so dragging the thumb wipes between the two.
 */
class BeforeAfterSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = SliderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BeforeAfterSlider)
        try {
            setBeforeImage(a.getDrawable(R.styleable.BeforeAfterSlider_before_image))
            setAfterImage(a.getDrawable(R.styleable.BeforeAfterSlider_after_image))
            a.getDrawable(R.styleable.BeforeAfterSlider_slider_thumb)?.let { binding.seekbarId.thumb = it }
        } finally {
            a.recycle()
        }
        binding.seekbarId.max = MAX_LEVEL
        binding.seekbarId.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                clipAfterImage(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.seekbarId.progress = MAX_LEVEL / 2
        clipAfterImage(binding.seekbarId.progress)
    }

    fun setBeforeImage(drawable: Drawable?) {
        binding.beforeImageViewId.loadImage(drawable)
    }

    fun setAfterImage(drawable: Drawable?) {
        binding.afterImageViewId.loadImage(drawable?.let { ClipDrawable(it, Gravity.START, ClipDrawable.HORIZONTAL) })
        binding.afterImageViewId.stayVisibleOrGone(drawable != null)
        clipAfterImage(binding.seekbarId.progress)
    }

    private fun clipAfterImage(progress: Int) {
        binding.afterImageViewId.drawable?.level = progress
    }

    private companion object {
        /** A ClipDrawable shows all of its image at level 10000. */
        const val MAX_LEVEL = 10000
    }
}
