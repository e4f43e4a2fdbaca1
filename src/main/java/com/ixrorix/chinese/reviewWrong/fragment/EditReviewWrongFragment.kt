/*
 * Edits one wrong-answer entry by showing and changing data held in an activity-scoped view model.
 * LiveData observers keep the question image or text, the answer image and the explanation in step
 * with that model. The radio group switches the question between image and text mode, sets
 * questionType, and may fill the text by OCR on a worker thread. Image taps open a full-screen
 * viewer, while the explanation and update buttons navigate to other destinations that share the
 * same model.
 */
package com.ixrorix.chinese.reviewWrong.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.image.singleselector.GalleryX
import com.ixrorix.chinese.reviewWrong.Constant
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.activity.PhotoViewActivity
import com.ixrorix.education.ocr.OcrMode

class EditReviewWrongFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_review_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activityViewModels scopes the model to the host activity, so the explanation and
        // tag-selection destinations read and write this same instance.
        val activityData: EditReviewWrongAVM by activityViewModels()
        val navController = Navigation.findNavController(view)
        val questionImage: ImageView = view.findViewById(R.id.questionImage)
        val editText: EditText = view.findViewById(R.id.editText)
        val answerImage: ImageView = view.findViewById(R.id.answerImage)
        val addAnswer: LinearLayout = view.findViewById(R.id.addAnswer)
        val explainText: TextView = view.findViewById(R.id.explainText)
        val radioGroup2: RadioGroup = view.findViewById(R.id.radioGroup2)
        val updateReviewWrong: TextView = view.findViewById(R.id.updateReviewWrong)

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // re-attach with the current values when it is recreated.
        activityData.questionPath.observe(viewLifecycleOwner) {
            Glide.with(requireContext()).load(it).into(questionImage)
        }

        activityData.questionText.observe(viewLifecycleOwner) {
            editText.setText(it)
        }

        // An answer path shows its image in place of the add button; a null path (no answer photo
        // yet) shows the add button.
        activityData.answerPath.observe(viewLifecycleOwner) {
            if (it == null) {
                answerImage.visibility = View.GONE
                addAnswer.visibility = View.VISIBLE
                return@observe
            }
            answerImage.visibility = View.VISIBLE
            addAnswer.visibility = View.GONE
            Glide.with(requireContext()).load(it).into(answerImage)
        }

        activityData.explain.observe(viewLifecycleOwner) {
            explainText.text = it
            explainText.setTextColor(Color.parseColor("#000000"))
        }

        // The shared title is written again every time this view is created, including after
        // returning from another destination.
        activityData.title.value = "编辑错题"

        radioGroup2.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.questionText) {
                // Fill the text question from the image via OCR the first time text mode is chosen
                val questionPath = activityData.questionPath.value
                if (activityData.questionText.value == null && questionPath != null) {
                    // The context is captured here on the main thread because requireContext
                    // throws if the fragment is detached by the time the worker thread runs.
                    val context = requireContext()
                    Thread {
                        // postValue is used because LiveData setValue may only be called on the
                        // main thread; the result reaches editText through the questionText
                        // observer.
                        activityData.questionText.postValue(
                            OcrMode.startOcr(context, BitmapFactory.decodeFile(questionPath)))
                    }.start()
                }
                questionImage.visibility = View.GONE
                editText.visibility = View.VISIBLE
                // Only questionType records the mode; neither branch clears the stored image path
                // or text, so switching back restores the other view as it was.
                activityData.questionType = Constant.Question_Text
            } else {
                editText.visibility = View.GONE
                questionImage.visibility = View.VISIBLE
                activityData.questionType = Constant.Question_Default
            }
        }
        addAnswer.setOnClickListener {
            GalleryX.start(requireContext(), System.identityHashCode(requireActivity()))
        }

        // One Intent serves both images; each tap replaces its "photos" extra, so tapping the
        // question and then the answer sends only the answer path the second time.
        val intentPhotoView = Intent(requireContext(), PhotoViewActivity::class.java)
        questionImage.setOnClickListener {
            intentPhotoView.putStringArrayListExtra("photos", arrayListOf(activityData.questionPath.value))
            startActivity(intentPhotoView)
        }

        answerImage.setOnClickListener {
            intentPhotoView.putStringArrayListExtra("photos", arrayListOf(activityData.answerPath.value))
            startActivity(intentPhotoView)
        }

        explainText.setOnClickListener {
            // The explanation is edited on a separate destination that writes back through the
            // shared explain LiveData.
            navController.navigate(R.id.action_editReviewWrongFragment_to_addTextReviewWrongF)
        }

        updateReviewWrong.setOnClickListener {
            navController.navigate(R.id.action_editReviewWrongFragment_to_selectTagFragment)
        }
    }

}
