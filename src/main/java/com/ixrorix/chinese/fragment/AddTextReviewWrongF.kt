/*
 * Lets the user type a note and passes it back through the activity-scoped EditReviewWrongAVM. On
 * view creation it sets the shared title, focuses the text field and opens the soft keyboard. A
 * click on the update view copies non-empty text into explain, hides the keyboard and navigates
 * up.
 */
package com.ixrorix.chinese.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R

class AddTextReviewWrongF : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_text_review_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the host activity, so title and explain are shared with other screens of that
        // activity.
        val editReviewWrongAVM: EditReviewWrongAVM by activityViewModels()

        editReviewWrongAVM.title.value = "添加备注"

        val editTextReviewWrong = view.findViewById<EditText>(R.id.editTextReviewWrong)
        editTextReviewWrong.requestFocus()

        val imm = editTextReviewWrong.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //显示键盘
        imm.showSoftInput(editTextReviewWrong, 0)


        view.findViewById<TextView>(R.id.updateReviewWrong).setOnClickListener {
            val addText = editTextReviewWrong.text.toString()
            // Empty input is ignored, leaving explain unchanged and staying here; whitespace-only
            // text still passes.
            if(addText=="")return@setOnClickListener
            editReviewWrongAVM.explain.value = (addText)
            // Closes the keyboard opened above before leaving this screen.
            imm.hideSoftInputFromWindow(editTextReviewWrong.windowToken, 0)
            val controller = Navigation.findNavController(it)
            controller.navigateUp()

        }


    }

}
