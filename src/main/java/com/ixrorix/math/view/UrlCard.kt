/*
 * Provides a card view that inflates its layout into itself and mirrors each property onto a child
 * view. Setting an icon id, image id, title, subtitle or app name stores the value and updates the
 * matching image or text at once.
 */
package com.ixrorix.math.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixrorix.education.databinding.ItemCardviewPhonogramBinding

class UrlCard : FrameLayout {
    var appIconId: Int = 0
        set(value) {
            field = value
            binding.appIcon.setImageResource(value)
        }

    var imageId: Int = 0
        set(value) {
            field = value
            binding.previewImg.setImageResource(value)
        }

    var title: String = "name"
        set(title) {
            field = title
            binding.nameText.text = title
        };
    var subTitle = "subTitle"
        set(subTitle) {
            field = subTitle
            binding.linkText.text = subTitle
        }

    var appName = ""
        set(value) {
            field = value
            binding.appName.text = value
        }

    /**
     * Both constructors assign this before any property setter can run, which matters because
     * every setter writes through it.
     */
    lateinit var binding: ItemCardviewPhonogramBinding

    constructor(context: Context) : super(context) {
        binding = ItemCardviewPhonogramBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ItemCardviewPhonogramBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Uses GONE rather than INVISIBLE so the two from views also give up their layout space.
     */
    fun hideFrom() {
        binding.vFrom.visibility = GONE
        binding.llFrom.visibility = GONE
    }
}
