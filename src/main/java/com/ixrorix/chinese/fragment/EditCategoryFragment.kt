/*
 * Shows the collection categories with how many entries each holds, and lets the user delete or
 * rename one. Per-category counts live in the shared activity view model's categoryGroup map; when
 * that map is still null, it is filled by loading every entry's category from the collection DAO
 * on an io thread and counting repeats. Its observer joins the category list with the counts into
 * CategoryGroup rows for the adapter. Both dialogs write through the category DAO off the main
 * thread, then patch the adapter's current list on the main thread.
 */
package com.ixrorix.chinese.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.CategoryGroup
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R
import com.ixrorix.education.view.EditTextDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EditCategoryFragment : Fragment() {
    private val activityData: CollectionAVM by activityViewModels()
    private val itemAdapter = ItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_delete_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //初始化
        view.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
        // Runs on each categoryGroup change, but only submits rows when the category list is
        // non-null; a category absent from the map gets 0, so ["a","b"] with {a=3} gives rows a/3
        // and b/0.
        activityData.categoryGroup.observe(viewLifecycleOwner) {
            activityData.category.value?.run {
                itemAdapter.submitList(this.map { s -> CategoryGroup(s, it[s] ?: 0) })
            }
        }
        // The query runs only while the map is still null, so a map the activity view model
        // already holds is reused.
        if (activityData.categoryGroup.value == null) {
            val groupLD: MutableLiveData<Map<String, Int>> = activityData.categoryGroup
            // groupingBy plus eachCount turns ["a","a","b"] into {a=2, b=1}.
            activityData.daoCollection.allCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list -> groupLD.value = list.groupingBy { it }.eachCount() }

        }

        view.findViewById<TextView>(R.id.titleText).text = "管理分组"
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }
    }

    inner class ItemAdapter : OldRecycleAdapter<CategoryGroup>(R.layout.item_edit_collection_category) {
        /**
         * Category, count and position are captured when the row is bound, so the click handlers
         * act on the values from that bind.
         */
        override fun bindData(view: View, item: CategoryGroup, position: Int) {
            val category = item.category
            val number = item.number
            view.findViewById<TextView>(R.id.name).text = category
            view.findViewById<TextView>(R.id.numberView).text = "${number}条"
            view.findViewById<View>(R.id.delete).setOnClickListener { deleteDialog(category, number, position) }
            view.findViewById<View>(R.id.reName).setOnClickListener { reNameDialog(category, number, view) }
        }
    }

    /**
     * After the delete completes, the current rows are copied and every row with this name is
     * removed, so duplicate names also go.
     */
    private fun deleteDialog(category: String, number: Int, position: Int) {
        AlertDialog.Builder(requireContext()).apply {
            setMessage("删除这个分组？")
            setNegativeButton("取消", null)
            setPositiveButton("确定") { _, _ ->
                activityData.daoCollectionCategory.delete(category)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val list = ArrayList<CategoryGroup>()
                        list.addAll(itemAdapter.currentList)
                        list.removeAll { it.category == category }
                        itemAdapter.submitList(list)
                    }
            }
            show()
        }
    }


    private fun reNameDialog(category: String, number: Int, view: View) {
        EditTextDialog(requireContext()).apply {
            setTitle("重命名")
            setText(category)
            setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            setPositionButton("确定") { dialog, _ ->
                val text = getText()
                // Only the empty string is rejected; whitespace-only names pass.
                if (text != "") {
                    val dao = activityData.daoCollectionCategory
                    dao.delete(category)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {//旧的删除
                            // This runs only after the delete above completes. The row label
                            // changes and the dialog closes only once the insert completes.
                            dao.insert(CollectionCategory(text))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    view.findViewById<TextView>(R.id.name).text = text
                                    // The matching row keeps its count and only takes the new
                                    // name.
                                    itemAdapter.submitList(itemAdapter.currentList.map { g ->
                                        if (g.category == category) CategoryGroup(text, g.number) else g
                                    })
                                    dialog.dismiss()
                                }//新的创建
                        }
                    // Entries are relabelled only when this category has some; this starts right
                    // after the delete is subscribed and does not wait for the delete or insert to
                    // finish.
                    if (number != 0) {
                        update(category, text)
                    }

                }
            }
            show()
        }
    }

    /**
     * Works from the view model's loaded collectionEntity list; if that is null nothing is
     * updated. Each matching entity has its category changed in place and gets its own update call
     * on the io scheduler.
     */
    private fun update(withCategory: String, become: String) {
        activityData.collectionEntity.value?.filter { it.category == withCategory }?.toList()?.forEach { entity ->
            entity.category = become
            activityData.daoCollection.updateCollection(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

}
