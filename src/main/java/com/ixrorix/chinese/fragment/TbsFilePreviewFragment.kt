/*
 * Previews a local document file in a TbsReaderView and lets the user save it as a test paper. The
 * file path arrives as the "path" argument in onCreate. onViewCreated builds the reader, opens the
 * file only when preOpen accepts its extension, and wires the back and save buttons. Saving
 * inserts a TestPagerEntity pairing the view model's wordName with the path on an IO thread and
 * finishes the activity once the insert completes; onDestroyView stops the reader.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tencent.smtt.sdk.TbsReaderView
import com.ixrorix.chinese.dataBase.entity.TestPagerEntity
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.database.DatabaseSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class TbsFilePreviewFragment : Fragment() {


    private lateinit var tbsReaderView: TbsReaderView
    /**
     * Stays uninitialized when the arguments lack "path", and onViewCreated then throws on first
     * access.
     */
    private lateinit var path: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("path")?.let {item->
                path = item
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tbs_file_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tbsReaderView = TbsReaderView(context) { _, _, _ ->

        }
        val layout = view.findViewById<FrameLayout>(R.id.layoutMain)
        layout.addView(tbsReaderView)
        // Bundle handed to openFile, carrying the file to show and a temporary directory under the
        // app's external files dir.
        val bundle = Bundle()
        bundle.putString("filePath", path)
        bundle.putString(
            "tempPath",
            requireActivity().getExternalFilesDir(null).toString()
        )

        // preOpen receives the extension from parseFormat; when it returns false, openFile is
        // skipped and nothing is opened in the frame.
        val result = tbsReaderView.preOpen(parseFormat(path), false)
        if (result) {
            tbsReaderView.openFile(bundle)
        }
        val viewModel: SubjectReviewWrongAVM by activityViewModels()
        view.findViewById<View>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }
        view.findViewById<View>(R.id.save).setOnClickListener {
            DatabaseSingleton.getInstance(requireContext()).testPager()
                .insert(TestPagerEntity(viewModel.wordName, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful insert finishes the activity; a failed one is logged and
                    // the user stays on the preview.
                    requireActivity().finish()
                }, { e ->
                    Log.e("TbsFilePreviewFragment", "Saving test paper failed", e)
                })
        }
    }

    override fun onDestroyView() {
        tbsReaderView.onStop()
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns everything after the last dot, so "a/test.docx" gives "docx"; a name with no dot
         * gives lastIndexOf -1, and substring(0) returns the whole name.
         */
        fun parseFormat(fileName: String): String {
            return fileName.substring(fileName.lastIndexOf(".") + 1)
        }
    }
}
