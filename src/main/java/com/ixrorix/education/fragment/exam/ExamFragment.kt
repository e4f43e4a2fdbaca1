/*
 * Base class for the exam question screens: it inflates each subclass's view binding by
 * reflection, plays text-to-speech with a completion callback, and picks the concrete question
 * fragment for an Exam. onCreateView fills _binding through initBinding and onDestroyView clears
 * it, so binding is only usable between those two calls. play runs the iFlytek synthesizer inside
 * an Observable tied to the view lifecycle, so its callback arrives on the main thread and is
 * dropped once the view is destroyed. newInstance chooses the subclass from the exam's runtime
 * type and passes the exam as a Parcelable argument.
 */
package com.ixrorix.education.fragment.exam

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.trello.rxlifecycle4.android.FragmentEvent
import com.ixrorix.education.bean.exam.Completion
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.bean.exam.MultipleChoice
import com.ixrorix.education.fragment.BaseFragment
import com.ixrorix.education.utils.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType

/**所有题目视图的基类
 *
 */

abstract class ExamFragment<T : ViewBinding> : BaseFragment() {

    //数据绑定
    private var _binding: T? = null

    //科目
    lateinit var subject: String

    //题目文字
    var examTitle: String = ""

    /**
     * 当前视图绑定，仅在 onCreateView 与 onDestroyView 之间可用
     */
    protected val binding get() = _binding!!

    /**
     * Reads the type argument from the direct superclass declaration; for example, class X :
     * ExamFragment<FooBinding>() yields FooBinding. It then calls that class's static
     * inflate(LayoutInflater, ViewGroup, boolean) with a null receiver, where Boolean::class.java
     * is the primitive boolean type. A subclass that does not pass a concrete class straight to
     * ExamFragment fails the ParameterizedType or Class cast, so such a subclass must override
     * this method.
     */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T {

        /**使用反射初始化视图绑定变量,
         * 这里调用Type对象获取用<>括起来的范型的内部类***ViewBinding
         * 然后使用反射调用该的方法,从而实现更具泛型绑定.....*/
        return ((javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>)
            .getDeclaredMethod(
                "inflate",//调用的方法名
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )// 方法的参数类型
            .invoke(null, inflater, container, false)//调用时传入的参数值
                as T
    }

    /**公共的视图绑定样板代码
     *
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false, so the fragment manager, not inflate, adds the returned root to
        // the container.
        _binding = initBinding(inflater, container)
        return binding.root
    }

    //播放的完成
    var onNextPage: ((Boolean) -> Unit)? = null

    /**
     * func runs once speech completes, or at once and synchronously when text is empty. If no
     * synthesizer exists, only a toast is shown and func is never called.
     */
    protected fun play(text: String, func: (() -> Unit)? = null) {

        if (text.isNotEmpty()) {
            Log.d(TAG, "播放TTS文本：$text")
            //播放完成后结束
            Observable
                .create(ObservableOnSubscribe<Boolean> {

                    //获取科大讯飞的合成器
                    SpeechSynthesizer.getSynthesizer()?.apply {

                        // Because of subscribeOn, startSpeaking is issued from an io thread. The
                        // emitter is never completed, so the subscription lives until
                        // bindUntilEvent disposes it at DESTROY_VIEW.
                        startSpeaking(text, object : SynthesizerListener {
                            override fun onSpeakBegin() {
                            }

                            override fun onSpeakPaused() {
                            }

                            override fun onSpeakResumed() {
                            }

                            /**播放完成后结束
                             *
                             */
                            override fun onCompleted(p0: SpeechError?) {
                                // Emits even when p0 carries a speech error, so func also runs
                                // after a failed playback.
                                it.onNext(true)

                            }

                            override fun onBufferProgress(
                                p0: Int,
                                p1: Int,
                                p2: Int,
                                p3: String?
                            ) {
                            }

                            override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {
                            }

                            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
                            }
                        })

                    } ?: run {
                        //否则show错误
                        requireContext().showToast("TTS初始化失败")
                    }

                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Runs on the main thread through observeOn. It runs only if speech finishes
                    // before the view is destroyed, because the subscription is disposed at
                    // DESTROY_VIEW.
                    func?.invoke()
                }
        } else {
            func?.invoke()
        }

    }

    /**由子类去决定如何播放标题
     *
     */
    abstract fun playTitle()

    /**防止内存泄露
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws until the next onCreateView.
        _binding = null
    }

    companion object {

        private const val TAG = "ExamFragment"

        /**
         * Types other than MultipleChoice and Completion all fall through to PoemChoiceFragment.
         * Each fragment receives the exam under the key "bean".
         */
        fun newInstance(exam: Exam): ExamFragment<*> {

            return when (exam) {
                is MultipleChoice -> {
                    val fragment = CardExercisesFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("bean", exam)
                    fragment.arguments = bundle
                    fragment
                }
                is Completion -> {

                    val fragment = CompletionFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("bean", exam)
                    // setArguments is the same call as assigning the arguments property in the
                    // first branch. Arguments have to be set before the fragment is added, which
                    // holds because newInstance returns a fresh fragment.
                    fragment.setArguments(bundle)
                    fragment
                }
                else -> {
                    val fragment = PoemChoiceFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("bean", exam)
                    fragment.setArguments(bundle)
                    fragment
                }
            }
        }
    }
}
