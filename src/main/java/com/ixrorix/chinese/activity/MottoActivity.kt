/*
 * Shows one motto and lets the user collect or uncollect it. When the view model's motto data
 * arrives, the image (through Glide), sentence, source, analysis and "#"-prefixed tags are bound.
 * The collect button is wired at that point too. A tap deletes the stored card when the view
 * model's entity is non-null, and otherwise inserts a new one. checkCollected then reloads the
 * entity, and the entity observer switches the button icon.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.old.oldVM.MottoViewModel
import com.ixrorix.chinese.collectionCard.Constant.MottoType
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityMottoBinding
import com.ixrorix.education.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MottoActivity : BaseActivity() {

    lateinit var viewModel: MottoViewModel

    lateinit var binding: ActivityMottoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMottoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MottoViewModel::class.java]
        viewModel.getMottoData().observe(this) { motto ->
            Glide.with(this).load(motto.image).into(binding.imageView5)
            binding.textView2.text = motto.sentence
            binding.sourceMotto.text = motto.source
            binding.textView5.text = motto.analysis
            for (item in motto.tag) {
                val tagView = LayoutInflater.from(this).inflate(R.layout.card_tag, null, false)
                tagView.findViewById<TextView>(R.id.tag).text = "#$item"
                binding.tagFlex.addView(tagView)
            }

            // Set inside the data observer so the click handler captures the latest motto emitted.
            binding.collectMotto.setOnClickListener {
                // Database work runs on the IO dispatcher, off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    // A non-null entity means the motto is already collected, so the tap deletes
                    // it. A null entity means it is not collected, so the tap inserts a new card.
                    viewModel.entity.value?.let { cardEntity ->
                        viewModel.dao.delete(arrayOf(cardEntity))
                    } ?: run {
                        viewModel.dao.insert(
                            CollectionCardEntity(
                                null, MottoType, System.currentTimeMillis(),
                                motto.image, motto.sentence, null, null,
                                "语文", "名言", null, null, null, null, viewModel.id
                            )
                        )
                        // The coroutine is on IO, so the toast is switched to the main thread.
                        withContext(Dispatchers.Main) {
                            this@MottoActivity.showToast("已收藏至知识管理")
                        }
                    }
                    // Reloads the entity so the icon reflects the change. When id is null there is
                    // no reload and the icon stays as it was.
                    viewModel.id?.apply {
                        viewModel.checkCollected(this)
                    }
                }
            }
        }
        viewModel.getLoadError().observe(this) {
            showToast("网络异常，请检查网络")
        }
        // A null entity shows the "collect" icon. Any stored entity shows the "collected" icon.
        viewModel.entity.observe(this) {
            if (it == null) binding.collectMotto.setImageResource(R.mipmap.icon_do_collect) else binding.collectMotto.setImageResource(
                R.mipmap.icon_collected
            )
        }
        binding.backMotto.setOnClickListener {
            onBackPressed()
        }
    }
}
