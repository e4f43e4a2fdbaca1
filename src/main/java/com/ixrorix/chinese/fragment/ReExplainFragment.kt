/*
 * Lets the user write a note for a wrong-question entry. The screen opens with any existing note
 * and the keyboard shown. The confirm button stores non-empty text in an activity-scoped view
 * model and then returns to the previous screen.
 */
package com.ixrorix.chinese.fragment

import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.Navigation
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R

class ReExplainFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_text_review_wrong, container, false)
    }
    override fun  onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model comes from the activity's store, so the explain and title values are
        // shared with other screens of that activity. That is also why the note survives leaving
        // this fragment.
        val viewModelLazy : Lazy<EditReviewWrongAVM> = createViewModelLazy(EditReviewWrongAVM::class,
            { requireActivity().viewModelStore },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory })
        val editTextReviewWrong = view.findViewById<EditText>(R.id.editTextReviewWrong)
        val viewModel = viewModelLazy.value
        val explain = viewModel.explain.value
        if (explain!=null) editTextReviewWrong.setText(explain)
        // This is set on every view creation, so the heading changes each time this screen
        // appears.
        viewModel.title.value = "添加备注"
        editTextReviewWrong.requestFocus()

         val imm = editTextReviewWrong.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextReviewWrong, 0)
        //显示软键盘

        view.findViewById<View>(R.id.updateReviewWrong).setOnClickListener{
           val explainText = editTextReviewWrong.text.toString()
            // Empty text leaves the stored note and the screen unchanged. Whitespace-only text
            // still counts as non-empty and is saved.
            if (explainText != ""){
                viewModelLazy.value.explain.value = explainText
                imm.hideSoftInputFromWindow(editTextReviewWrong.windowToken, 0)
                val nav = Navigation.findNavController(it)
                nav.navigateUp()
            }

        }
    }
}
