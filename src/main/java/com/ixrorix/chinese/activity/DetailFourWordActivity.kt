/*
 * Displays one entry held in FourWordVM and lets the user mark it as learned. The activity
 * observes the view model's fourWord LiveData and copies each field into the bound views whenever
 * a new value arrives. The mark button sends the current entry's id through a LearnPlanAccess
 * service built with cookies. On a 200 response it asks the view model to load the next id, and
 * that new value repaints the views through the same observer.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.RetrofitObject
import com.ixrorix.chinese.viewModel.FourWordVM
import com.ixrorix.education.databinding.ActivityFourWordBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailFourWordActivity : BaseActivity() {
    private lateinit var binding: ActivityFourWordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFourWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // viewModels() ties this FourWordVM to the activity's scope, so the same instance and its
        // loaded entry survive configuration changes.
        val data: FourWordVM by viewModels()
        data.fourWord.observe(this) {
            binding.titleFour.text = it.name
            binding.spellText.text = it.spell
            binding.textView10.text = it.content
            binding.derivation.text = it.derivation
            binding.samplesText.text = it.samples
            binding.text6.text = it.jyc
            binding.categoryTextBox.text = it.fyc
            binding.text3.text = it.diangu
        }
        // The service is built on the first click that has an id, and the listener closure keeps
        // it for later clicks.
        var accessWithCookie: LearnPlanAccess? = null
        binding.exceptFourWord.setOnClickListener {
            // While no entry has loaded, or its id is null, the click does nothing.
            data.fourWord.value?.id?.let { itId ->
                if (accessWithCookie == null)
                    accessWithCookie =
                        RetrofitObject.retrofitWithCookie(this).create(LearnPlanAccess::class.java)
                accessWithCookie?.let {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val body = it.knowedFourWord(r = "v1/chengyu/add-learned", id = itId)
                            if (body.code == 200) {
                                // Loading moves to the id one higher, so marking 57 loads 58. Any
                                // other response code leaves the current entry on screen.
                                data.loadFourWord(itId + 1)
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so lifecycleScope can stop the coroutine.
                            // Any other failure is dropped silently, and the shown entry stays
                            // unchanged.
                            if (e is CancellationException) throw e
                        }
                    }
                }
            }
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }
}
