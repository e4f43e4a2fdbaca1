/*
 * Shows one test paper, picked by the "position" argument from the list in the activity-shared
 * MainVM, with its name and last saved score. Tapping doOne loads that paper's mind map over the
 * network, turns it into Exam items and opens ExercisesActivity with them. The list observer fills
 * mindMapUrl and testPager, which the click handler reads later, so a tap before the list arrives
 * loads nothing.
 */
package com.ixrorix.chinese.testPager.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.utils.NodeHelper
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.testPager.MainVM
import com.ixrorix.chinese.testPager.TestPager
import com.ixrorix.education.R
import com.ixrorix.education.activity.ExercisesActivity
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.databinding.FragmentDetailTestPagerBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.education.utils.showToast
import com.ixrorix.education.view.slide.utils.SlideUtils
import com.ixrorix.math.api.Api
import com.ixrorix.math.view.LoadingDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DetailFragment : BaseFragmentBeta<FragmentDetailTestPagerBinding>() {

    /**
     * Throws if used while _binding is null, so it is only valid while the view exists.
     */
    private val bind get() = _binding!!

    private var disposable: Disposable? = null

    val cxt: Context get() = requireContext()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailTestPagerBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data: MainVM by activityViewModels()
        // These locals are captured by both the observer, which writes them, and the click
        // handler, which reads them.
        var mindMapUrl: String? = null
        var testPager: TestPager? = null
        data.testPagerList().observe(viewLifecycleOwner) {
            val bundle = arguments
            if (bundle != null) {
                // A missing "position" argument reads as 0, and an index outside the list throws
                // at the next line.
                val pos = bundle.getInt("position")
                val tp = it[pos]
                bind.testPagerName.text = tp.name
                mindMapUrl = tp.mindpath
                val score = PrefUtils.getScore(cxt, tp.id.toString())
                // -1 is treated as no saved score, so the label keeps its layout text.
                if (score != -1) {
                    bind.tvLastScore.text = String.format(getString(R.string.last_score), score)
                }
                testPager = tp
            }
        }
        data.title.value = ""
        bind.doAll.setOnClickListener {
            cxt.showToast("开发中")
        }
        bind.doOne.setOnClickListener {

            val dialog = LoadingDialog(cxt, getString(R.string.loading_a))
            mindMapUrl?.run {
                dialog.show()
                // The request runs on the io scheduler and results come back on the main thread,
                // so the dialog, toasts and activity start happen on the UI thread.
                disposable = Api.getMindMapApiService(cxt)
                    .getNodeBean(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        val mindMapTree = NodeHelper.toTreeModel(cxt,null,it)
                        // The exercise title is the root node's HTML value with markup stripped.
                        val title = HtmlUtils.fromHtml(mindMapTree.rootNode.value).toString()
                        val quesBean = getExercisesBean(mindMapTree)
                        dialog.dismiss()
                        if (quesBean.isNotEmpty()) {
                            // If testPager was never set, a null id is passed on.
                            ExercisesActivity.startUp(cxt,testPager?.id?.toString(),title, data.subject,quesBean)
                        } else {
                            cxt.showToast(getString(R.string.resource_not_found))
                        }
                    }, {
                        // The failure path also dismisses the dialog, so it never stays open after
                        // an error.
                        dialog.dismiss()
                        cxt.showToast(getString(R.string.load_data_faile))
                        it.printStackTrace()
                    })
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops the pending callback so it cannot touch the fragment after destruction.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * Collects Exam items from every tier-one node in order. A tree with no such nodes gives an
     * empty list, which the caller reports as resource not found.
     */
    private fun getExercisesBean(treeModel: TreeModel): ArrayList<Exam> {
        val quesData = ArrayList<Exam>()
        treeModel.getTierOneNodes().forEach { ques ->
            quesData.addAll(SlideUtils.addSample(ques))
        }
        return quesData
    }
}
