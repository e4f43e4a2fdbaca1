/*
 * Builds a poem exam page. Lines from the "bean" argument become PoemItem views, and one per row
 * is flagged as the answer before being added to the root layout. The continue button stays
 * disabled until the layout reports through onSelectFinished that selection is complete. The first
 * tap shows a correct or wrong icon with a spring scale animation, and the second tap hands the
 * layout's checkAnswer result to onNextPage. Positioning of the added views is deferred with post
 * until after onViewCreated returns.
 */
package com.ixrorix.education.fragment.exam

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import com.ixrorix.education.R
import com.ixrorix.education.bean.exam.PoemChoice
import com.ixrorix.education.databinding.FragmentPoemChoiceBinding
import com.ixrorix.education.fragment.exam.view.PoemItem
import com.ixrorix.education.fragment.exam.view.PoemSelectLayout
import com.ixrorix.education.fragment.exam.view.PoemTitle
import com.ixrorix.math.activity.OralPlayActivity

class PoemChoiceFragment : ExamFragment<FragmentPoemChoiceBinding>() {

    /**
     * Raw poem lines from the argument bean; stays null when the bean or its poem list is missing.
     */
    private var data: ArrayList<String>? = null

    private val poemItems = ArrayList<PoemItem>()

    /**
     * Indices into poemItems that were flagged as answers, in row order.
     */
    private val answerPositions = ArrayList<Int>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        binding.btnContinue.setOnClickListener(object : View.OnClickListener {

            // State for each listener: the first tap reveals the result, the second submits it,
            // and any later tap is ignored.
            var isCheck = false
            var isLock = false

            override fun onClick(v: View) {
                if (isLock) return
                if (isCheck) {
                    // checkAnswer is evaluated again at submit time rather than reusing the value
                    // shown on the first tap.
                    onNextPage?.invoke(binding.root.checkAnswer())
                    isLock = true
                } else {
                    isCheck = true
                    binding.btnContinue.text = getString(R.string.continue_answer)
                    showCheck(
                        binding.root.checkAnswer()
                    )
                }
            }
        })
        binding.root.post {
            binding.root.initLayoutPoem()
        }
    }


    private fun init() {
        // Clearing first keeps items and answer indices from doubling if init runs again for a new
        // view.
        poemItems.clear()
        answerPositions.clear()
        val poemBean = arguments?.getParcelable<PoemChoice>("bean")
        poemBean?.poem?.let {
            data = it
            it.forEach { str ->
                poemItems.add(PoemItem(requireContext(), false).apply {
                    setText(str)
                })
            }
            binding.root.poemTitle = PoemTitle(requireContext(), poemBean.title ?: "")
            initPoem()

        }
        // The button can be turned back off, because onSelectFinished forwards false as well as
        // true.
        binding.btnContinue.isEnabled = false
        binding.root.onSelectFinished = {
            binding.btnContinue.isEnabled = it
        }
    }

    // Lines are laid out in rows of two; one line per row is the answer, alternating sides row by row.
    private fun initPoem() {
        // 0 puts the answer of row 0 on the right and 1 puts it on the left; each later row flips
        // sides.
        val randoms = (0..1).random()
        // Rounds up, so five lines give three rows and the last row holds only index 4.
        val rowSize = if (poemItems.size % 2 != 0) {
            (poemItems.size / 2) + 1
        } else {
            poemItems.size / 2
        }
        // Example with randoms 0 and five lines: row 0 marks index 1, row 1 marks index 2, and row
        // 2 has no right item, so it gets no answer; answerPositions ends as [1, 2].
        for (i in 0 until rowSize) {
            if (randoms == 0) {
                Log.d(TAG, "initPoem: randoms == 0")
                if (i % 2 == 0) {
                    binding.root.addPoem(poemItems[i * 2])
                    if (poemItems.size > i * 2 + 1) {
                        binding.root.addPoem(poemItems[i * 2 + 1].apply {
                            isAnswer = true
                        })
                        answerPositions.add(i * 2 + 1)
                    }
                } else {
                    binding.root.addPoem(poemItems[i * 2].apply {
                        isAnswer = true
                    })
                    answerPositions.add(i * 2)
                    if (poemItems.size > i * 2 + 1) {
                        binding.root.addPoem(poemItems[i * 2 + 1])
                    }
                }
            } else {
                Log.d(TAG, "initPoem: randoms != 0")
                if (i % 2 == 0) {
                    binding.root.addPoem(poemItems[i * 2].apply {
                        isAnswer = true
                    })
                    answerPositions.add(i * 2)
                    if (poemItems.size > i * 2 + 1) {
                        binding.root.addPoem(poemItems[i * 2 + 1])
                    }
                } else {
                    binding.root.addPoem(poemItems[i * 2])
                    if (poemItems.size > i * 2 + 1) {
                        binding.root.addPoem(poemItems[i * 2 + 1].apply {
                            isAnswer = true
                        })
                        answerPositions.add(i * 2 + 1)
                    }
                }
            }
        }
    }

    private fun showCheck(isRight: Boolean) {
        if (isRight) {
            binding.ivCheck.setImageResource(R.drawable.icon_correct)
        } else {
            binding.ivCheck.setImageResource(R.drawable.icon_wrong)
        }
        binding.ivCheck.visibility = View.VISIBLE
        binding.ivCheck.bringToFront()
        // Re-targets the animators to the current ivCheck, since the lazy set was built against
        // whichever binding existed when it was first used.
        animatorSet.setTarget(binding.ivCheck)
        animatorSet.start()
    }

    /**
     * Built once per fragment instance, on the first access.
     */
    private val animatorSet by lazy {
        AnimatorSet().apply {
            val scaleXAnimator = ObjectAnimator.ofFloat(binding.ivCheck, "scaleX", 0f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(binding.ivCheck, "scaleY", 0f, 1f)
            duration = 1000
            interpolator = OralPlayActivity.SpringScaleInterpolator(0.6f)
            playTogether(scaleXAnimator, scaleYAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The icon is visible only while it pops in and hides again when the animation
                    // ends.
                    binding.ivCheck.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
    }

    /**
     * Nothing is played for this page.
     */
    override fun playTitle() {

    }

    override fun onDestroyView() {
        // Listeners are detached during cancel so that onAnimationEnd does not run against a view
        // being destroyed, then restored for later use.
        val listeners = animatorSet.listeners?.let { ArrayList(it) }
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        listeners?.forEach { animatorSet.addListener(it) }
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PoemChoiceFragment"
    }
}
