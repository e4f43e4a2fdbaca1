/*
 * Lets the user pick an oral-arithmetic catalogue entry and start a practice session with it. Init
 * registers a result launcher for the chooser screen, builds a Retrofit service, loads the
 * catalogue for the stored grade and shows the first entry. The chooser's result can replace the
 * selected entry, cid and grade, so whichever update arrives last wins. The start button fetches
 * questions for the current cid and passes them, with the slider count, to OralPlayActivity.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityOralBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.OralApiService
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.oral.OralCatalogueBean
import com.ixrorix.math.data.oral.OralInfoBean
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class OralActivity : BaseViewBindingActivity<ActivityOralBinding>() {

    /**
     * Stays null until the catalogue loads or the chooser returns an entry, and is sent to the
     * chooser as its current selection.
     */
    var oralCatalogueBean: OralCatalogueBean? = null

    lateinit var requestForContent: ActivityResultLauncher<Intent>

    var grade = 1

    /**
     * Stays 0 until an entry is selected, and the start button sends it unchanged, so pressing
     * start before loading finishes requests cid 0.
     */
    var cid: Int = 0

    var position: Int = 0

    override fun initBinding(inflater: LayoutInflater): ActivityOralBinding {
        return ActivityOralBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Registration happens in init because the Activity Result API requires launchers to be
        // registered before the activity reaches STARTED.
        requestForContent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { it: ActivityResult ->
            val intent = it.data
            if (intent != null) {
                val selectedOralCatalogueBean = intent.getParcelableExtra<OralCatalogueBean>("oral")
                if (selectedOralCatalogueBean != null) {
                    cid = selectedOralCatalogueBean.id
                    binding.tvTitle.text = selectedOralCatalogueBean.name
                    oralCatalogueBean = selectedOralCatalogueBean
                }
                // The grade is read even when no entry comes back, and falls back to 1 if the
                // extra is missing.
                grade = intent.getIntExtra("grade", 1)
            }
        }
        val retrofit: Retrofit = Retrofit.Builder().baseUrl("http://203.0.113.1:8003/")
            .client(Api.newJsonClient(this))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        var oralApiService = retrofit.create(OralApiService::class.java)

        // The stored grade replaces the default of 1 before the catalogue request, so the list
        // matches the saved grade.
        grade = PrefUtils.getGrade(this)

        oralApiService.getOralCatalogueBean("v1/kousuan-category", grade).compose(RxHelper.handleMainResult<ArrayList<OralCatalogueBean>>(this))
            .subscribe(Consumer {
                // The first entry becomes the default selection, and the title and cid follow it.
                oralCatalogueBean = it[0]
                val titles = ArrayList<String>()
                binding.tvTitle.text = it[0].name
                cid = it[0].id
                for (oralCatalogueBean in it) {
                    titles.add(oralCatalogueBean.name!!)
                }
                // The chooser listener is attached only once the request succeeds or fails, so
                // taps before then do nothing.
                binding.clChooseContent.setOnClickListener {
                    startOralChooseActivity()
                }
            }, Consumer{
                it.printStackTrace()
                binding.tvTitle.text = "加载失败"
                binding.clChooseContent.setOnClickListener {
                    startOralChooseActivity()
                }
            })


        binding.tvStart.setOnClickListener {
            // This loading label stays until a failure resets it or onResume runs after returning
            // from the play screen.
            binding.tvStart.text = "正在加载"
            oralApiService.getOralInfoBean("v1/kousuan", cid).compose(RxHelper.handleMainResult<ArrayList<OralInfoBean>>(this))
                .subscribe(Consumer {
                    // A null or empty question list is handled the same way as a request error.
                    if (!it.isNullOrEmpty()) {
                        val intent = Intent(this, OralPlayActivity::class.java)
                        intent.putParcelableArrayListExtra("oral", it)
                        // The slider position is passed on as the question count, at least one.
                        intent.putExtra("num", maxOf(1, binding.ssbCount.progress))
                        startActivity(intent)
                    } else {
                        binding.tvStart.text = "开始"
                        Toast.makeText(context, "资源加载失败", Toast.LENGTH_LONG).show()
                    }
                }, Consumer {
                    binding.tvStart.text = "开始"
                    Toast.makeText(context, "资源加载失败", Toast.LENGTH_LONG).show()
                })
        }
    }

    fun startOralChooseActivity() {
        val intent = Intent(this@OralActivity, OralChooseActivity::class.java)
        intent.putExtra("oral", oralCatalogueBean)
        intent.putExtra("grade", grade)
        requestForContent.launch(intent)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OralActivity::class.java))
        }
    }

    /**
     * Restores the start label that was switched to the loading text before OralPlayActivity
     * opened.
     */
    override fun onResume() {
        super.onResume()
        binding.tvStart.text = "开始"
    }
}
