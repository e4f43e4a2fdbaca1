/*
 * Runs an oral arithmetic drill. Questions from the "oral" intent extra are shuffled, capped at
 * "num" and shown one at a time in a TeXView that the keypad types into. setData starts a 7-second
 * countdown bar and a text watcher. The watcher checks input against the stored answer, or, when
 * there is none, evaluates the question with the input put in place of "?". Wrong results are
 * delayed through delayTask, while right ones cancel pending wrong marks, advance position and
 * play a check animation whose end loads the next question. After the last question the per-second
 * timer stops and a completion dialog shows the elapsed time.
 */
package com.ixrorix.math.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import com.trello.rxlifecycle4.android.ActivityEvent
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityOralPlayBinding
import com.ixrorix.math.data.oral.OralInfoBean
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.math.MathUtils
import com.ixrorix.math.view.math.TeXView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import kotlin.math.sin

class OralPlayActivity : BaseViewBindingActivity<ActivityOralPlayBinding>() {

    /**
     * Interval subscription that feeds useTime; it is disposed in onFinish and onDestroy and is
     * also bound to the DESTROY event.
     */
    var timer: Disposable? = null
    var position = 0
    /**
     * Holds the latest tick index, so it counts whole seconds since init: the first tick is 0 and
     * arrives immediately, and after 5 seconds it is 5.
     */
    var useTime: Long = 0
    /**
     * Wrong-answer runnables posted on texv, kept so they can be cancelled; after each
     * onAnswerWrong call it holds only the most recent one.
     */
    private var delayTask  = ArrayDeque<Runnable>()
    /**
     * Delay in milliseconds before a wrong mark is shown, which gives time to type a second
     * character.
     */
    private val doubleTime: Long = 700
    /**
     * Last text the watcher handled; a callback with identical text is ignored.
     */
    var lastAnswer:String=""
    override fun initBinding(inflater: LayoutInflater): ActivityOralPlayBinding =
        ActivityOralPlayBinding.inflate(inflater)

    var questions = ArrayList<OralInfoBean>()
    /**
     * Order matters: setData reads questions[position], so initData must fill questions first.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()
        initData()
        setData()
        // Ticks are produced on the io scheduler but written to useTime on the main thread.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                useTime = it
            }
    }

    override fun setStatusBarColor() = ContextCompat.getColor(context, R.color.mathActivityBg)
    override fun setNavigationBarColor() = Color.parseColor("#1A000000")

    /**
     * Each key sends one character to texv.setAnswer, and the delete key sends "#".
     */
    fun initView() {
        binding.tvNum0.setOnClickListener { binding.texv.setAnswer("0") }
        binding.tvNum1.setOnClickListener { binding.texv.setAnswer("1") }
        binding.tvNum2.setOnClickListener { binding.texv.setAnswer("2") }
        binding.tvNum3.setOnClickListener { binding.texv.setAnswer("3") }
        binding.tvNum4.setOnClickListener { binding.texv.setAnswer("4") }
        binding.tvNum5.setOnClickListener { binding.texv.setAnswer("5") }
        binding.tvNum6.setOnClickListener { binding.texv.setAnswer("6") }
        binding.tvNum7.setOnClickListener { binding.texv.setAnswer("7") }
        binding.tvNum8.setOnClickListener { binding.texv.setAnswer("8") };  binding.tvNum9.setOnClickListener { binding.texv.setAnswer("9") };

        binding.tvSymBigger.setOnClickListener { binding.texv.setAnswer(">") };  binding.tvSymSmaller.setOnClickListener { binding.texv.setAnswer("<") };
        binding.tvSymPlus.setOnClickListener { binding.texv.setAnswer("+") };  binding.tvSymMinus.setOnClickListener { binding.texv.setAnswer("-") };
        binding.tvSymEquals.setOnClickListener { binding.texv.setAnswer("=") };  binding.tvSymPoint.setOnClickListener { binding.texv.setAnswer(".") };
        binding.tvDel.setOnClickListener { binding.texv.setAnswer("#") }
    }

    fun initData() {
        // Shuffles, then keeps the first num items (default 20): 50 questions with num 20 gives 20
        // random ones, and 12 questions gives all 12.
        val oraltemp: ArrayList<OralInfoBean>? = intent.getParcelableArrayListExtra("oral")
        if (oraltemp != null) {
            oraltemp.shuffle()
            val num = intent.getIntExtra("num", 20)
            if (num > oraltemp.size)
                questions.addAll(oraltemp)
            else
                for (i in 0..<num) questions.add(oraltemp[i])

        }
        // The label and the bar start at position 0 out of the question count.
        binding.tvProgress.text = getString(R.string.oral_progress, position, questions.size)
        binding.progress.max = questions.size
        // A maximum of 100 matches the 100 to 0 range of timeAnimator.
        binding.rpgTime.max = 100

    }





    fun setData() {
        // The same animator is reused for every question, so old listeners are removed first and
        // only one updates rpgTime as it runs from 100 down to 0 over 7000 ms.
        timeAnimator.run {
            removeAllUpdateListeners()
            duration = 7000
            addUpdateListener {
                val value = it.animatedValue as Int
                binding.rpgTime.progress = value
            }
            start()
        }

        val oralInfoBean = questions[position]
        val answer: String? = oralInfoBean.answer
        // Answers containing "frac" get FRAC when MathUtils.isMixedNumber accepts them and
        // NO_NUM_FRAC otherwise, and all other answers get NUM.
        val contains = answer?.contains("frac")
        if (contains == true) {
            if (MathUtils.isMixedNumber(answer))
                binding.texv.setInputType(TeXView.FRAC)
            else
                binding.texv.setInputType(TeXView.NO_NUM_FRAC)


        } else {
            binding.texv.setInputType(TeXView.NUM)
        }


        // A null or empty answer overrides the choice above with NUM.
        if (answer == "" || answer == null) {
            //答案为空
            binding.texv.setInputType(TeXView.NUM)
        }
        binding.texv.setExpression(oralInfoBean.question)


        // Splits the question around the blank, so "3+?=5" gives "3+" and "=5", and input "2"
        // later forms "3+2=5".
        val strings = oralInfoBean.question!!.split("?")
        binding.texv.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if(p0.toString() == lastAnswer) return
                else lastAnswer = p0.toString()
                // Cleared input cancels every pending wrong mark and checks nothing.
                if(p0.toString() == "?" || p0.toString() == ""){
                    for(item in delayTask) {
                        binding.texv.removeCallbacks(item)
                    }
                    return
                }
                if (answer == null || answer.isEmpty()) {
                    // no fixed answer: evaluate the expression with the input filled in
                    val expression = strings[0] + p0 + strings[1]
                    // Any exception from evaluating the filled-in expression is counted as a wrong
                    // answer.
                    try {
                        if (MathUtils.calculateResult(expression)) {
                            onAnswerRight()
                        } else
                            onAnswerWrong()
                    } catch (e: Exception) {
                        onAnswerWrong()
                    }
                } else {
                    // This is plain string equality, so "0.5" does not match ".5".
                    if (p0.toString() == answer) {
                        onAnswerRight()
                    } else
                        onAnswerWrong()
                }
            }
        })
    }

    /**
     * Scales ivCheck from 0 to 1 on both axes over 1000 ms while the keypad is blocked. When it
     * ends, a right answer that is not the last loads the next question and clears the input, a
     * wrong one only clears the input, and the last right answer leaves the screen for the dialog.
     */
    private fun showCheck(isRight: Boolean, isTheLast: Boolean) {
        ObjectAnimator.ofFloat(binding.ivCheck, "scaleX", 0f, 1f).apply animatorX@{
            ObjectAnimator.ofFloat(binding.ivCheck, "scaleY", 0f, 1f)
                .apply animatorY@{
                    AnimatorSet().apply {
                        duration = 1000
                        interpolator = SpringScaleInterpolator(0.6f)
                        playTogether(this@animatorX, this@animatorY)
                        if (isRight) {
                            binding.ivCheck.setImageResource(R.drawable.ic_right)
                        } else
                            binding.ivCheck.setImageResource(R.drawable.ic_wrong)
                        binding.ivCheck.visibility = View.VISIBLE

                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                                setKeyBroadEnable(false)
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                if (isRight) {
                                    // For the last question setData is skipped, because position
                                    // already equals questions.size.
                                    if(!isTheLast) {
                                        setData()
                                        binding.texv.setAC()
                                    }
                                }
                                else{
                                    binding.texv.setAC()
                                }
                                binding.ivCheck.visibility = View.GONE
                                setKeyBroadEnable(true)
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })
                        start()
                    }
                }


        }
    }

    fun onAnswerWrong() {
        val task = Runnable{
            showCheck(false, false)
        }
        delayTask.add(task)
        // A queued earlier task is cancelled, so only the newest wrong mark fires, 700 ms after
        // the latest change.
        if(delayTask.size >= 2){
            binding.texv.removeCallbacks(delayTask.first)
            delayTask.pollFirst()
            binding.texv.postDelayed(task,doubleTime)
        }
        else{
            binding.texv.postDelayed(task,doubleTime)
        }
    }
    /**
     * Cancels pending wrong marks, detaches the bar listener so the countdown bar stops updating,
     * and advances position; with 20 questions and position 19, 19 + 1 >= 20 takes the
     * last-question branch.
     */
    fun onAnswerRight(){
        for(item in delayTask)
            binding.texv.removeCallbacks(item)
        timeAnimator.removeAllUpdateListeners()
        if ((position + 1) >= questions.size) {
            binding.progress.progress = ++position
            binding.tvProgress.text = getString(R.string.oral_progress, position, questions.size)
            showCheck(true, true)
            onFinish()
        } else {
            binding.progress.progress = ++position
            binding.tvProgress.text = getString(R.string.oral_progress, position, questions.size)
            showCheck(true, false)
            Log.i("OralPlayActivity", "position++")
        }
    }

    private fun onFinish() {
        // Stopping the timer freezes useTime before it is formatted into the message.
        if (timer != null && !timer!!.isDisposed) timer!!.dispose()
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("完成")
        dialog.setMessage("恭喜你完成本次口算练习，本次用了${TimeUtils.parseTime(useTime)}，继续加油，再接再厉。")
        dialog.setPositiveButton("返回目录") { p0, p1 -> this.finish() }
        dialog.setCancelable(false)
        dialog.create().show()
    }
    /**
     * As a property initializer this runs at construction, before init calls setData.
     */
    private val timeAnimator = ValueAnimator.ofInt(100, 0)

    fun setKeyBroadEnable(enable: Boolean) {
        if (enable) {
            binding.vBlock.visibility = View.GONE
        } else {
            // An empty click listener makes the visible overlay consume taps meant for the keypad
            // underneath.
            binding.vBlock.setOnClickListener {

            }
            binding.vBlock.visibility = View.VISIBLE
        }

    }
    /**
     * Computes 2^(-10t)·sin((t − factor/4)·2π/factor) + 1, a decaying wave around 1; with factor
     * 0.6 at t = 0 the sine is sin(−π/2) = −1, giving 0, and near t = 1 the 2^(-10) damping leaves
     * the value close to 1.
     */
    class SpringScaleInterpolator(private val factor: Float) : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return (Math.pow(2.0, (-10 * input).toDouble()) * sin((input - factor / 4) * (2 * Math.PI) / factor) + 1).toFloat()
        }
    }
    override fun onDestroy() {
        // Disposes the timer here as well in case the drill was left before finishing.
        if (timer != null && !timer!!.isDisposed) timer!!.dispose()
        super.onDestroy()
    }
}
