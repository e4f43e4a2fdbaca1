/*
 * Lets the user pick an oral arithmetic catalogue entry for a grade and hands that entry back to
 * the activity that started it. The "oral" and "grade" extras set the highlighted entry and the
 * starting grade. A Retrofit service built once in initView fetches the catalogue for that grade
 * into the adapter. Tapping the grade label opens a six-grade dialog, and a choice reloads the
 * list through the same service. Tapping an entry returns it, with the current grade, under result
 * code 1 and closes the screen.
 */
package com.ixrorix.math.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.activity.ChooseGradeActivity
import com.ixrorix.education.databinding.ActivityOralChooseBinding
import com.ixrorix.math.adapter.OralChooseRecyclerViewAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.OralApiService
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.oral.OralCatalogueBean
import com.ixrorix.math.utils.VerticalItemDecoration
import com.ixrorix.math.view.SelectionDialog
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class OralChooseActivity : BaseViewBindingActivity<ActivityOralChooseBinding>() {

  /**
   * Starts at 1, is replaced from the intent, is changed by the grade dialog and is sent back with
   * the chosen entry.
   */
  var grade = 1

  override fun initBinding(inflater: LayoutInflater): ActivityOralChooseBinding {
    return ActivityOralChooseBinding.inflate(inflater)
  }

  override fun init(savedInstanceState: Bundle?) {
    initView()
  }

  private fun initView() {
    binding.back.setOnClickListener { finish() }

    val selectedOralCatalogueBean = intent.getParcelableExtra<OralCatalogueBean>("oral")
    // A missing "grade" extra falls back to 1.
    grade = intent.getIntExtra("grade", 1)

    binding.chooseGrade.tvGrade.text = ChooseGradeActivity.getGradeStr(this, grade)

    binding.rcvOralChoose.layoutManager =
      LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    val adapter = OralChooseRecyclerViewAdapter()
    // This stays null when the caller passed no "oral" extra.
    adapter.selectedOralCatalogueBean = selectedOralCatalogueBean
    binding.rcvOralChoose.adapter = adapter

    binding.rcvOralChoose.addItemDecoration(
      VerticalItemDecoration(
        6,
        6,
        6, this
      )
    )
    adapter.onItemClickListener = (object : OralChooseRecyclerViewAdapter.OnItemClickListener {
      override fun onClick(oralCatalogueBean: OralCatalogueBean) {
        val intent = Intent()
        intent.putExtra("oral", oralCatalogueBean)
        intent.putExtra("grade", grade)
        // The code is 1, not RESULT_OK (-1), so the caller has to test for 1 to read the entry and
        // grade.
        setResult(1, intent)
        finish()
      }
    })

    // The service is created once here so that the grade dialog's reload can reuse it.
    val builder = Retrofit.Builder()
      .baseUrl("http://203.0.113.10:8003/")
      .client(Api.newJsonClient(this))
      .addConverterFactory(GsonConverterFactory.create())
      // rx转换器
      .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

    val apiService = builder.build().create(OralApiService::class.java)
    apiService.getOralCatalogueBean("v1/kousuan-category", grade)
      // 控制异步线程
      .compose(RxHelper.handleMainResult(this))
      // 设置回调及订阅
      .subscribe(Consumer<ArrayList<OralCatalogueBean>> { oralBeans ->
        adapter.addData(oralBeans)
        // The first load appends to an empty adapter, so no clear is needed here.
        adapter.notifyDataSetChanged()
      }, Consumer {
        // On failure the error is only logged and the list stays empty.
        Log.i("OralChooseActivity", "Get Failed")
      })

    binding.chooseGrade.root.setOnClickListener {
      // grades above 6 fall back to the first entry
      var gradeTemp = if (grade <= 6) {
        grade
      } else {
        1
      }
      // The 1-based grade becomes a 0-based preselected index: grade 3 gives index 2, and grade 9
      // falls back to 1 and gives index 0.
      val dialog = SelectionDialog(
        this, arrayListOf(
          getString(R.string.primary1),
          getString(R.string.primary2),
          getString(R.string.primary3),
          getString(R.string.primary4),
          getString(R.string.primary5),
          getString(R.string.primary6)
        ), gradeTemp - 1
      )
      dialog.setOnItemClickListener(object : SelectionDialog.OnClickListener {
        override fun onItemClick(position: Int) {
          // Dialog positions 0 to 5 map to grades 1 to 6.
          grade = position + 1
          // The label updates and the list is cleared before the request, so if the request fails the
          // list stays empty.
          binding.chooseGrade.tvGrade.text = ChooseGradeActivity.getGradeStr(this@OralChooseActivity, grade)
          adapter.clear()
          adapter.notifyDataSetChanged()
          apiService.getOralCatalogueBean("v1/kousuan-category", grade)
            // 控制异步线程
            .compose(RxHelper.handleMainResult(this@OralChooseActivity))
            // 设置回调及订阅
            .subscribe(Consumer<ArrayList<OralCatalogueBean>> { oralBeans ->
              adapter.clear()
              // The adapter is cleared again when the response arrives, so a later response
              // replaces the items instead of appending to them. A null or empty list leaves the
              // adapter empty.
              if (oralBeans != null && oralBeans.isNotEmpty()) {
                adapter.addData(oralBeans)
              }
              adapter.notifyDataSetChanged()
            }, Consumer {
              Log.i("OralChooseActivity", "Get Failed")
            })
        }
      })
      dialog.show()
    }
  }

}
