/*
 * Shows the collections of one subject, taken from the fragment arguments, as a two-column
 * staggered grid with a category list on the left for filtering. Each emission of MainVM
 * collections is filtered to that subject and handed to ByCategoryPresenter, which yields the
 * preview items and the category labels, and both lists are refilled. The latest preview list is
 * kept in a local variable, so tapping a category filters it without a new query. newInstance puts
 * the subject into the arguments that onCreate reads; without those arguments subject stays null.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixrorix.chinese.adapter.LeftNavAdapter
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.collectionCard.ByCategoryAdapter
import com.ixrorix.chinese.collectionCard.bean.PreviewCollection
import com.ixrorix.chinese.collectionCard.presenter.ByCategoryPresenter
import com.ixrorix.chinese.collectionCard.viewModel.MainVM
import com.ixrorix.chinese.util.VerticalRecyclerSpace
import com.ixrorix.education.databinding.FragmentByCategoryCollectionBinding

class ByCategoryFragment : BaseFragmentBeta<FragmentByCategoryCollectionBinding>() {
  
  private var subject: String? = null
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      subject = it.getString(KEY_SUBJECT)
    }
  }
  
  /**
   * Non-null access to _binding; it throws if read while _binding is null.
   */
  private val bind: FragmentByCategoryCollectionBinding
    get() = _binding!!
  
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentByCategoryCollectionBinding.inflate(inflater, container, false)
    return bind.root
  }
  
  @SuppressLint("MissingSuperCall")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val activityData by activityViewModels<MainVM>()
    val listAdapter = ByCategoryAdapter()
    bind.listView.apply {
      layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
      addItemDecoration(VerticalRecyclerSpace(41, 2))
      adapter = listAdapter
    }
    // Holds the last presenter output. It is null until the first emission, so a category tap
    // before data arrives submits null.
    var listData: List<PreviewCollection>? = null
    val leftNavAdapter = LeftNavAdapter { category ->
      if (category == "全部") {
        listAdapter.submitList(listData)
      } else {
        listAdapter.submitList(listData?.filter { it.category == category })
      }
    }
    bind.categoryListCollection.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = leftNavAdapter
    }
    // Every emission re-filters the full collection list by subject and resubmits the unfiltered
    // previews, so an earlier category selection is replaced by the full list.
    activityData.collections().observe(viewLifecycleOwner) { daoData ->
      val presenter = ByCategoryPresenter(daoData.filter{ it.subject ==  subject })
      listData = presenter.beViewData()
      listAdapter.submitList(listData)
      val leftLabel = presenter.makeCategoryList()
      leftNavAdapter.submitList(leftLabel)
    }
  }
  
  
  companion object {
    private const val KEY_SUBJECT = "subject"
    
    /**
     * 按科目创建Fragment
     */
    @JvmStatic
    fun newInstance(subject: String) =
      ByCategoryFragment().apply {
        // Arguments outlive fragment recreation, which is why the subject is stored here and read
        // back in onCreate.
        arguments = Bundle().apply {
          putString(KEY_SUBJECT, subject)
        }
      }
  }
}
