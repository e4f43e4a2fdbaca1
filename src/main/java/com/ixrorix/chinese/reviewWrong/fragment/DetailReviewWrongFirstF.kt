/*
 * Fragment showing the question photo, answer photo and explanation of a wrong-question record,
 * all read from the EditReviewWrongAVM it shares with its host activity. LiveData observers keep
 * the views in step with that model, and an absent answer photo swaps the answer image for an
 * add-answer button. Tapping the answer photo opens PhotoReviewWrongActivity through a launcher
 * registered in onCreate. A result code of 1 clears the answer path and writes a rebuilt
 * ReviewWrongEntity through the model's dao on the IO dispatcher. Tapping the explanation
 * navigates to the explanation screen, and adding an answer hands off to GalleryX.
 */
package com.ixrorix.chinese.reviewWrong.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.image.singleselector.GalleryX
import com.ixrorix.chinese.activity.PhotoReviewWrongActivity
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.education.R
import com.ixrorix.education.activity.PhotoViewActivity

import androidx.navigation.Navigation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailReviewWrongFirstF : Fragment() {
    /**
     * Assigned in onCreate because registerForActivityResult must run before the fragment is
     * started, so it cannot be registered inside a click handler.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Activity-scoped, so this fragment and other fragments of the same activity read and write
     * the same LiveData.
     */
    private val activityData: EditReviewWrongAVM by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Any other result code, including a cancel, leaves the model and the database
            // untouched.
            when (it.resultCode) {
                // the answer photo was removed in the photo viewer
                1 -> {
                    // Clearing this first makes the observer hide the answer image and show
                    // addAnswer, and makes the entity built below store a null answer path.
                    activityData.answerPath.value = null
                    // Rebuilds the whole record from the model, with the current time as its
                    // second field; the !! on questionPath, chooseSubject and chooseKnowledge
                    // throws if any of them is null.
                    ReviewWrongEntity(
                        activityData.id,
                        System.currentTimeMillis(),
                        activityData.questionType,
                        activityData.questionPath.value!!,
                        activityData.questionText.value,
                        activityData.answerPath.value,
                        activityData.explain.value,
                        activityData.chooseSubject!!,
                        activityData.chooseKnowledge.value!!,
                        activityData.zhangWoChengDu,
                        activityData.typeRadio,
                        activityData.wrongReason.value
                    ).run {
                        // The update runs on the IO dispatcher to keep the database write off the
                        // main thread, and it is cancelled if the view's lifecycle ends first.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            activityData.dao.update(this@run)
                        }
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail_wrong_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val questionImage = view.findViewById<ImageView>(R.id.questionImage)
        val answerImage = view.findViewById<ImageView>(R.id.answerImage)
        val addAnswer = view.findViewById<LinearLayout>(R.id.addAnswer)
        val explainText = view.findViewById<TextView>(R.id.explainText)

        Log.d(TAG, "oViewCreated土拍")
        // Each new path is loaded by Glide into the question image.
        activityData.questionPath.observe(viewLifecycleOwner) {
            Glide.with(requireContext()).load(it)
                .into(questionImage)
        }

        activityData.answerPath.observe(viewLifecycleOwner) {
            Log.d(TAG, "检测到土拍更新" + it)
            // A null answer path shows the add button in place of the image; a non-null one shows
            // the image and loads it.
            if (it == null) {
                answerImage.visibility = View.GONE
                addAnswer.visibility = View.VISIBLE
            } else {
                answerImage.visibility = View.VISIBLE
                addAnswer.visibility = View.GONE
                Glide.with(requireContext()).load(it).into(answerImage)
            }
        }

        activityData.explain.observe(viewLifecycleOwner) {
            // A null explanation leaves the text and colour that the layout sets.
            if (it != null) {
                explainText.text = it
                explainText.setTextColor(Color.parseColor("#000000"))
            }
        }
        questionImage.setOnClickListener {
            val intentPhotoView = Intent(requireContext(), PhotoViewActivity::class.java)
            // Started without a result, unlike the answer photo, so nothing here reacts to what
            // happens in that viewer.
            intentPhotoView.putStringArrayListExtra("photos", arrayListOf(activityData.questionPath.value))
            startActivity(intentPhotoView)//查看大图
        }

        answerImage.setOnClickListener {
            val intentPhotoView = Intent(requireContext(), PhotoReviewWrongActivity::class.java)
            intentPhotoView.putStringArrayListExtra(
                "photos",
                arrayListOf(activityData.answerPath.value)
            )
            // Goes through activityLauncher so that a result code of 1 from the viewer reaches the
            // handler set up in onCreate.
            activityLauncher.launch(intentPhotoView)
        }
        addAnswer.setOnClickListener {
            // Passes the host activity's identity hash; nothing in this fragment receives the
            // picked image.
            GalleryX.start(requireContext(), System.identityHashCode(requireActivity()))
        }
        explainText.setOnClickListener {
            val navController = Navigation.findNavController(it)//跳转讲解
            // The action id must exist in the navigation graph that holds this fragment, or
            // navigate throws.
            navController.navigate(R.id.action_detailReviewWrongF_to_EReExplainFragment2)
        }

    }

    companion object {
        private const val TAG = "DetailReviewWrongFirstF"

        /**
         * Takes no arguments; all state comes from the activity-scoped view model.
         */
        fun getInstance() = DetailReviewWrongFirstF()
    }
}
