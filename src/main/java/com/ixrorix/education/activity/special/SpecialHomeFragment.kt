/*
 * Shows the home screen of one study topic, filling its counters, progress bar and today's list
 * from the activity-scoped SpecialVM through LiveData observers. The nested RcvAdapter draws
 * today's catalogue entries. Three paths open SpecialDetailActivity, with "mode" 0 from the start
 * button, 1 from a list row and 2 from the review button. Only modes 0 and 2 go through the
 * launcher registered in onCreate, whose result is passed back to the view model via
 * setTodayHadLearn.
 */
package com.ixrorix.education.activity.special

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.R
import com.ixrorix.education.activity.special.detail.SpecialDetailActivity
import com.ixrorix.education.bean.Catalogue
import com.ixrorix.education.databinding.FragmentSpecialHomeBinding
import com.ixrorix.education.databinding.ItemSpecialHomeRcvBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment
import com.ixrorix.math.view.LoadingDialog

class SpecialHomeFragment : BaseViewBindingFragment<FragmentSpecialHomeBinding>() {

    companion object {
        private const val TAG = "SpecialHomeFragment"
    }

    /**
     * Scoped to the hosting activity, so any other fragment of that activity that also uses
     * activityViewModels for SpecialVM shares this instance and its state.
     */
    val viewModel: SpecialVM by activityViewModels()
    /**
     * Assigned only in onCreate. Calling launch before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before the fragment is started. Registering later, for
        // example inside a click handler, makes the activity result API throw
        // IllegalStateException.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Cancelled sessions and results without an intent are ignored, so the learned
                // count only changes after an OK result.
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    Log.d(TAG, "onCreate: 得到返回结果")
                    // Falls back to -1 when the extra is missing, and that value is passed to
                    // setTodayHadLearn unchanged.
                    val learnedCount = it.data!!.getIntExtra("learned_count", -1)
                    viewModel.setTodayHadLearn(learnedCount)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val rcvAdapter = RcvAdapter()
        // A new PopupMenu is built on every tap. Its click listener is attached after show(),
        // which still works because item clicks can only arrive later.
        binding.toolbar.setRightBtnListener { v ->
            val popupMenu = PopupMenu(requireContext(), v)
            popupMenu.menuInflater.inflate(R.menu.menu_special_home, popupMenu.menu)
            popupMenu.show()
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.plan_setting -> {
                        Navigation.findNavController(v)
                            .navigate(R.id.action_specialHomeFragment_to_specialPlanSetting)
                    }
                    R.id.remove_special -> {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage("确定删除？")
                        builder.setPositiveButton("确定") { dialog, which ->
                            val loadingDialog = LoadingDialog(requireContext(), "请稍等")
                            loadingDialog.show()
                            // The loading dialog stays on screen until deletePlan invokes this
                            // callback.
                            viewModel.deletePlan {
                                loadingDialog.dismiss()
                            }
                        }
                        builder.setNegativeButton("取消") { dialog, which ->
                        }
                        val dialog = builder.create()
                        dialog.show()
                    }
                }
                // Returns true for every item, so any click counts as handled, including ids not
                // matched above.
                return@setOnMenuItemClickListener true
            }
        }

        binding.rcvTodayList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rcvTodayList.adapter = rcvAdapter
        // Sends the catalogue index of every row plus the tapped position. For rows with indexes
        // 4, 7 and 9 and a tap on the second row, show_index is [4, 7, 9] and currentIndex is 1.
        // This path uses startActivity, so no result comes back and setTodayHadLearn is not
        // called.
        rcvAdapter.onClick = { currentList, position ->
            val intent = Intent(requireActivity(), SpecialDetailActivity::class.java)
            intent.putExtra("mode", 1)
            val arrayOfInt = IntArray(currentList.size)
            for ((index, catalogue) in currentList.withIndex()) {
                // Copies the indexes right away because currentList is the adapter's live backing
                // list, which the next setData clears.
                arrayOfInt[index] = catalogue.index
            }
            intent.putExtra("show_index", arrayOfInt)
            intent.putExtra("currentIndex", position)
            intent.putExtra("url", viewModel.specialItem.url)
            intent.putExtra("version", viewModel.specialItem.version)
            intent.putExtra("mindMapId", viewModel.specialItem.id)
            intent.putExtra("subject", viewModel.subject.value)
            startActivity(intent)
        }

        viewModel.todayLearnList.observe(viewLifecycleOwner) {
            // A null map is treated as empty, which clears the list.
            rcvAdapter.setData(it ?: emptyMap())
            rcvAdapter.notifyDataSetChanged()
        }
        viewModel.contentCount.observe(viewLifecycleOwner) {
            binding.tvAll.text = "全部 $it"
        }
        viewModel.mindMapTitle.observe(viewLifecycleOwner) {
            binding.bookText.text = it
        }
        viewModel.finishedPercent.observe(viewLifecycleOwner) {
            binding.wordProgress.progress = it
        }
        viewModel.dayNeedTime.observe(viewLifecycleOwner) {
            binding.tvNeedTime.text = it.toString()
        }
        viewModel.unLearnCount.observe(viewLifecycleOwner) {
            binding.tvUnFamiliar.text = "未学习 $it"
        }
        viewModel.hadLearnedCount.observe(viewLifecycleOwner) {
            binding.tvFamiliar.text = "已掌握 $it"
        }
        viewModel.studySituation.observe(viewLifecycleOwner) {
            binding.learnCount.text = it
        }
        viewModel.todayReviewCount.observe(viewLifecycleOwner) {
            binding.passWordProgress.text = it.toString() // 今天复习的数量
        }
        viewModel.todayNeedLearnCount.observe(viewLifecycleOwner) {
            binding.newWordProgress.text = it.toString() // 今日新学的数量
        }
        viewModel.todayLearnListTitle.observe(viewLifecycleOwner) {
            binding.tvTodayLearnTitle.text = it // 今日
        }
        // Each emission replaces actionStart's click listener and shows or hides the toolbar's
        // right button. The button therefore switches between starting a session and opening plan
        // setting whenever the plan appears or is deleted.
        viewModel.isPlanExist.observe(viewLifecycleOwner) {
            if (it) {
                binding.toolbar.showRightBtn()

                // 绑定开始学习的按钮
                binding.actionStart.text = "开始学习"
                // updateSample is called without the extra flag. The show_index it hands to its
                // callback is forwarded as is, and the session result returns through
                // activityResultLauncher.
                binding.actionStart.setOnClickListener { view ->
                    viewModel.updateSample { showIndex ->
                        val intent = Intent(requireContext(), SpecialDetailActivity::class.java)
                        intent.putExtra("mode", 0)
                        intent.putExtra("show_index", showIndex)
                        intent.putExtra("url", viewModel.specialItem.url)
                        intent.putExtra("version", viewModel.specialItem.version)
                        intent.putExtra("mindMapId", viewModel.specialItem.id)
                        intent.putExtra("subject", viewModel.subject.value)
                        activityResultLauncher.launch(intent)
                    }
                }
            } else {
                binding.toolbar.hindRightBtn()

                // 进行计划设置
                binding.actionStart.text = "添加到学习计划"
                // With no plan, the same button opens the plan setting screen that the popup menu
                // also reaches.
                binding.actionStart.setOnClickListener {
                    Navigation.findNavController(it)
                        .navigate(R.id.action_specialHomeFragment_to_specialPlanSetting)
                }
            }
        }
        // The four summary rows lead to the same memory box destination and differ only in the
        // "position" argument, which is 0 to 3 here in layout order.
        binding.llLearnDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("position", 0)
            Navigation.findNavController(it)
                .navigate(R.id.action_specialHomeFragment_to_specialMemoryBoxFragment, bundle)
        }
        binding.llAll.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("position", 1)
            Navigation.findNavController(it)
                .navigate(R.id.action_specialHomeFragment_to_specialMemoryBoxFragment, bundle)
        }
        binding.llUnfamiliar.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("position", 2)
            Navigation.findNavController(it)
                .navigate(R.id.action_specialHomeFragment_to_specialMemoryBoxFragment, bundle)
        }
        binding.llFamiliar.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("position", 3)
            Navigation.findNavController(it)
                .navigate(R.id.action_specialHomeFragment_to_specialMemoryBoxFragment, bundle)
        }
        viewModel.nowDay.observe(viewLifecycleOwner) { nowDay ->
            Log.d(TAG, "initView: 今天是：$nowDay")
            // Review opens only after the first day. For example, nowDay 1 disables the button and
            // nowDay 2 enables it and binds the listener.
            if (nowDay > 1) {
                binding.tvReview.isEnabled = true
                binding.tvReview.setOnClickListener {
                    // Passes true to updateSample, unlike the start button. The resulting session
                    // runs in mode 2 and reports back through the same launcher.
                    viewModel.updateSample(true) { showIndex ->
                        val intent = Intent(requireContext(), SpecialDetailActivity::class.java)
                        intent.putExtra("mode", 2)
                        intent.putExtra("show_index", showIndex)
                        intent.putExtra("url", viewModel.specialItem.url)
                        intent.putExtra("version", viewModel.specialItem.version)
                        intent.putExtra("mindMapId", viewModel.specialItem.id)
                        intent.putExtra("subject", viewModel.subject.value)
                        activityResultLauncher.launch(intent)
                    }
                }
            } else {
                // No listener is set here, but a listener bound by an earlier emission stays
                // attached. The disabled state is what blocks clicks.
                binding.tvReview.isEnabled = false // 第一天不可以复习
            }
        }
    }

    /**
     * Turns a Catalogue-to-finished map into two parallel lists and draws each row with its title
     * and learned state.
     */
    class RcvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class MyHolder(val binding: ItemSpecialHomeRcvBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Holds the map's keys. It always has the same size and order as isFinished, so index i in
         * both lists refers to the same row.
         */
        private val mData = ArrayList<Catalogue>()
        /**
         * Holds the map's values, aligned with mData by index.
         */
        private val isFinished = ArrayList<Boolean>()
        /**
         * Receives the adapter's own mData list, not a copy, along with the clicked row's
         * position.
         */
        var onClick: ((currentList: ArrayList<Catalogue>, position: Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemSpecialHomeRcvBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MyHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both lists are read by the same position, which relies on setData having filled them
            // together.
            val nodeModel = mData[position]
            val isFinish = isFinished[position]
            holder as MyHolder
            holder.binding.tvTitle.text = nodeModel.name
            if (isFinish) {
                holder.binding.tvIsFinish.text = "已学习"
                holder.binding.tvIsFinish.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.tvIsFinish.context,
                        R.color.colorAccent
                    )
                )
            } else {
                holder.binding.tvIsFinish.text = "未学习"
                // Unlearned rows use a fixed opaque grey given as an ARGB value.
                holder.binding.tvIsFinish.setTextColor(0xFFAAAAAA.toInt())
            }

            // The listener captures the position at bind time. Every setData triggers
            // notifyDataSetChanged, which rebinds the rows, so the captured position matches the
            // current data.
            holder.binding.root.setOnClickListener {
                // 跳页面
                onClick?.invoke(mData, position)
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * A map's keys and values iterate in matching order, so the two lists stay aligned.
         * Because map keys are unique, a Catalogue that is equal to another one cannot appear
         * twice.
         */
        fun setData(nodeModels: Map<Catalogue, Boolean>) {
            mData.clear() // items 布局的 list
            mData.addAll(nodeModels.keys)

            isFinished.clear()
            isFinished.addAll(nodeModels.values)
            notifyDataSetChanged()
        }
    }
}
