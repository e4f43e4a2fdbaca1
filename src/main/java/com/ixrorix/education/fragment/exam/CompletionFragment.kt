/*
 * Runs one fill-in-the-blank exam question: `updateInput` builds the question text from
 * `bean.content`, turning each "null" item into a tappable blank whose typed text lives in
 * `inputList` and whose character range lives in `spanPositions`. Both lists are sized to the
 * answer count in `initView` before the first `updateInput`, and every edit rebuilds the whole
 * text from them. The first tap on the continue button grades the blanks, animates a check icon,
 * can offer to save the question image as a wrong answer, and reveals the explanation. The second
 * tap reports the result through `onNextPage` and locks the button.
 */
package com.ixrorix.education.fragment.exam

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.reviewWrong.ReviewWrongRepository
import com.ixrorix.education.R
import com.ixrorix.education.bean.exam.Completion
import com.ixrorix.education.databinding.CompletionInputBinding
import com.ixrorix.education.databinding.FragmentCompletionBinding
import com.ixrorix.education.utils.visible
import com.ixrorix.math.activity.OralPlayActivity
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.load
import java.io.FileOutputStream

class CompletionFragment : ExamFragment<FragmentCompletionBinding>() {

    companion object {
        private const val TAG = "CompletionFragment"
        fun toBitmap(view: View): Bitmap {
            // The height matches the view's own height, so the whole content is captured. A
            // width or height of 0 is rejected by `createBitmap`.
            val toBitmap = Bitmap.createBitmap(
                view.width,
                view.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(toBitmap)
            // Painting white first keeps transparent areas from staying transparent in the saved
            // PNG.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return toBitmap
        }

        fun saveBePicture(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            bitmap: Bitmap
        ): String {
            // The file is fully written before the path is returned, so it exists when the caller
            // stores it.
            val path =
                "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/${System.currentTimeMillis()}.png"
            // `use` closes the stream even if compressing throws; the exception still reaches the
            // caller. The quality value of 100 has no effect on lossless PNG output.
            FileOutputStream(path).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            return path
        }
    }

    /**
     * Ten spaces give an empty blank a visible, tappable width.
     */
    private val placeholder = "          "
    lateinit var bean: Completion
    /**
     * One entry per answer, holding the trimmed text typed into that blank; an empty string means
     * the blank is still empty.
     */
    val inputList = ArrayList<String>()
    /**
     * Start (inclusive) and end (exclusive) offsets of each blank in the built text, in the order
     * the blanks appear.
     */
    val spanPositions = ArrayList<IntArray>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bean = requireArguments().getParcelable("bean")!!
        initView()
    }

    fun initView() {
        bean.headline?.let {
            if (it.isNotEmpty()) {
                binding.tvHeadline.text = it
            }
        }
        // The number of "null" items in `content` must not exceed the number of answers, because
        // `updateInput` indexes both lists by blank number.
        bean.answers?.forEach { _ ->
            inputList.add("")
            spanPositions.add(IntArray(2))
        }
        bean.imageUrl?.let {
            binding.ivImage.load(it)
            binding.ivImage.visibility = View.VISIBLE
        }
        bean.result?.let {
            binding.tvResult.text = it
        }
        // Shows progress such as "3/10".
        binding.tvPosition.text = "${bean.index}/${bean.allQuesSize}"
        updateInput()
        var questionBitmap: Bitmap? = null
        // The image of the question is taken only on the first tap on the text, and it shows the
        // blanks as filled at that moment. The wrong-answer button stays hidden until such a
        // capture exists.
        binding.tvContent.setOnClickListener {
            if (questionBitmap == null) {
                questionBitmap = toBitmap(it)
            }
        }
        // `isCheck`, `isLock` and `isCorrect` live in this listener object, so they carry over
        // between taps.
        binding.btnContinue.setOnClickListener(object : View.OnClickListener {
            var isCheck = false
            var isLock = false
            var isCorrect = true
            override fun onClick(v: View?) {
                if (isLock) return
                bean.answers?.let { answers ->
                    if (isCheck) {
                        onNextPage?.invoke(isCorrect)
                        isLock = true
                    } else {
                        // Answers are compared by exact string match against trimmed input. For
                        // answers ["3","5"] and input ["3","6"], `isCorrect` becomes false.
                        for ((index, item) in answers.withIndex()) {
                            if (inputList[index] != item) {
                                isCorrect = false
                            }
                        }
                        showCheck(isCorrect)
                        if (!isCorrect) {
                            val collectWrong = binding.collectWrong
                            questionBitmap?.let { bitmap ->
                                collectWrong.visible()
                                collectWrong.setOnClickListener {
                                    // The listener is cleared on the first tap so the entry is
                                    // saved only once.
                                    collectWrong.setOnClickListener(null)
                                    var explain: String? = null
                                    // For ["a","b","c"], the joined text becomes "a，b，c". With
                                    // no answers, `explain` stays null and nothing is saved.
                                    answers.forEach { s ->
                                        explain = if (explain == null) {
                                            s
                                        } else {
                                            "$explain，$s"
                                        }
                                    }
                                    explain?.let { explanation ->
                                        val context = it.context
                                        val path =
                                            saveBePicture(context, viewLifecycleOwner, bitmap)
                                        val reviewWrongEntity = ReviewWrongEntity(
                                            path,
                                            explanation,
                                            subject,
                                            arrayListOf(examTitle),
                                            "填空题"
                                        )
                                        ReviewWrongRepository(context).insert(reviewWrongEntity) {
                                            collectWrong.text = "已添加到错题本"
                                        }
                                    }
                                }
                            }
                        }
                        isCheck = true
                        // The result text is read aloud only when the answer is wrong, but the
                        // explanation card is shown for right answers too.
                        if (binding.tvResult.text.toString().isNotEmpty()) {
                            if (!isCorrect) {
                                play(binding.tvResult.text.toString())
                            }
                            binding.cvExplain.visibility = View.VISIBLE
                        }
                        binding.btnContinue.text = getString(R.string.continue_answer)
                    }
                } ?: onNextPage?.invoke(false)
            }
        })
    }

    override fun playTitle() {
        // Nothing is played when the question has no speech text.
        bean.ttsText?.let { play(it) }
    }

    private fun updateInput() {
        bean.content?.let { datas ->
            var nullCount = 0
            val sb = StringBuilder()
            // For content ["Today is ", "null", "."] with no input, the text becomes "Today is "
            // plus ten spaces plus ".", and `spanPositions[0]` is [9, 19]. Typing "Monday" gives
            // [9, 15].
            datas.forEach { item ->
                // "null" items mark the blanks to fill in
                if (item == "null") {
                    inputList[nullCount].let {
                        if (it.isNotEmpty()) {
                            spanPositions[nullCount] = intArrayOf(sb.length, sb.length + it.length)
                            sb.append(it)
                        } else {
                            spanPositions[nullCount] =
                                intArrayOf(sb.length, sb.length + placeholder.length)
                            sb.append(placeholder)

                        }
                    }
                    nullCount += 1
                } else {
                    // Underscores in fixed text are removed, since the blanks come from the "null"
                    // items.
                    sb.append(item?.replace("_", ""))
                }
            }
            val spannableString = SpannableString(sb.toString())
            spanPositions.forEachIndexed { index, span ->
                var content = sb.toString().substring(span[0], span[1])
                // A blank that shows only the placeholder opens its editor empty rather than full
                // of spaces.
                if (content == placeholder) content = ""
                spannableString.setSpan(
                    CompletionClick(index, content),
                    span[0],
                    span[1],
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvContent.text = spannableString
            // Without `LinkMovementMethod`, the `ClickableSpan`s would not receive taps.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * `position` indexes `inputList` and `spanPositions`. `defaultText` fills the editor with what
     * the blank shows when it is tapped.
     */
    inner class CompletionClick(val position: Int, private val defaultText: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val binding = CompletionInputBinding.inflate(LayoutInflater.from(widget.context))
            // The popup spans the screen width at a height of 40 dp and is anchored to the bottom,
            // above the keyboard.
            val popupWindow = PopupWindow(
                binding.root, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getDp(40)
            )
            // The popup must be focusable for the `EditText` to receive keyboard input.
            popupWindow.isFocusable = true
            binding.etAnswer.setText(defaultText)
            popupWindow.setBackgroundDrawable(PaintDrawable())
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            popupWindow.showAtLocation(widget, Gravity.BOTTOM, 0, 0)
            binding.etAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Each keystroke stores the trimmed text and rebuilds the whole question text, so
                // the blank updates live. The rebuild replaces every span, but this popup keeps
                // writing to the same blank index.
                override fun afterTextChanged(editable: Editable?) {
                    val inputText = binding.etAnswer.text.toString().trim()
                    spanPositions[position][1] = spanPositions[position][0] + inputText.length
                    inputList[position] = inputText
                    updateInput()
                }
            })
            // Commits the text the same way as live typing, then closes the editor.
            binding.btnFillBlank.setOnClickListener {
                val inputText = binding.etAnswer.text.toString().trim()
                spanPositions[position][1] = spanPositions[position][0] + inputText.length
                inputList[position] = inputText
                updateInput()
                popupWindow.dismiss()
            }
            binding.etAnswer.requestFocus()
        }
    }

    internal fun showCheck(isRight: Boolean) {
        if (isRight) {
            binding.ivCheck.setImageResource(R.drawable.icon_correct)
        } else {
            binding.ivCheck.setImageResource(R.drawable.icon_wrong)
        }
        binding.ivCheck.visibility = View.VISIBLE
        // Raises the icon above sibling views so the animation is not hidden behind other content.
        binding.ivCheck.bringToFront()
        // The lazily built set outlives any single view, so it is pointed at the current view's
        // icon before each run.
        animatorSet.setTarget(binding.ivCheck)
        animatorSet.start()
    }

    /**
     * Created on the first `showCheck` and reused afterwards. It scales the icon from 0 to full
     * size on both axes over one second with a spring-like interpolator.
     */
    private val animatorSet by lazy {
        AnimatorSet().apply {
            val animatorX = ObjectAnimator.ofFloat(binding.ivCheck, "scaleX", 0.0f, 1f)
            val animatorY = ObjectAnimator.ofFloat(binding.ivCheck, "scaleY", 0.0f, 1f)
            duration = 1000
            interpolator = OralPlayActivity.SpringScaleInterpolator(0.6f)
            playTogether(animatorX, animatorY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // `INVISIBLE` hides the icon but keeps its layout space, so the surrounding
                    // views do not shift.
                    binding.ivCheck.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

        }
    }

    override fun onDestroyView() {
        // `cancel()` calls `onAnimationEnd`, which touches `binding`. Removing the listeners first
        // keeps that call from reaching a destroyed view. They are added back for the next view.
        val listeners = animatorSet.listeners?.toList()
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        listeners?.forEach { animatorSet.addListener(it) }
        super.onDestroyView()
    }
}
