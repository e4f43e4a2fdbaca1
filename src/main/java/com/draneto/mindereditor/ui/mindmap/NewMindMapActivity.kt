/*
 * Shows either a mind-map or an outline fragment in one container, chosen once from the first
 * non-null tree model the view model publishes. On a fresh start it observes the model, swaps in
 * the matching fragment with a fade, hides the progress bar and then stops observing. When
 * fragments already exist, it only hides the progress bar. Back presses go to the first hosted
 * mind-map or outline fragment, and other keys go to the first fragment that implements
 * HardwareKeyboardSupport.
 */
package com.draneto.mindereditor.ui.mindmap

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityNewMindMapBinding
import com.draneto.mindereditor.ui.BaseActivity
import com.draneto.mindereditor.ui.outline.OutlineFragment

open class NewMindMapActivity : BaseActivity <ActivityNewMindMapBinding>(){

    override fun initBinding(inflater: LayoutInflater): ActivityNewMindMapBinding {
        return ActivityNewMindMapBinding.inflate(inflater)
    }

    /**
     * This is open so subclasses can supply their own model. viewModels() scopes it to this
     * activity, so repeated calls return the same instance.
     */
    open fun getViewModel(): EditMapVM =
        viewModels<EditMapVM>().value

    /**
     * 初始化界面与方法
     */
    override fun init(savedInstanceState: Bundle?) {

        // An empty fragment list means a first start; after recreation the fragment manager
        // restores the earlier fragment, and observing again would replace it.
        if (supportFragmentManager.fragments.size == 0) {
            val viewModel = getViewModel()
            viewModel.treeModel.observe(this, object : Observer<TreeModel?> {
                override fun onChanged(t: TreeModel?) {
                    if (t != null) {
                        if (t.isOutlineDoc) {
                            goToOutline()
                        }else{
                            goToMindMap()
                        }
                        binding.progressBar.visibility = View.GONE
                        // Removing the observer here makes the choice one-shot. It needs an
                        // anonymous object, not a lambda, so that `this` refers to the observer.
                        viewModel.treeModel.removeObserver(this)
                    }
                }
            })
        } else
            binding.progressBar.visibility = View.GONE

    }

    fun goToMindMap(){
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_hold)
            .replace(R.id.fragmentContainerView, getMindMapFragment())
            .commit()
    }

    fun goToOutline(){
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_hold)
            .replace(R.id.fragmentContainerView, getOutlineFragment())
            .commit()
    }

    /**
     * Replacement fragments that are not MindMapFragment or OutlineFragment fall through to the
     * default back handling in onBackPressed.
     */
    open fun getMindMapFragment(): Fragment {
        return MindMapFragment()
    }

    open fun getOutlineFragment(): Fragment {
        return OutlineFragment()
    }

    companion object{
        private const val TAG = "NewMindMapActivity"
    }

    override fun onBackPressed() {
        // The first match wins and returns, so the default back behaviour never runs while either
        // fragment is hosted.
        for (f in supportFragmentManager.fragments){
            if (f is MindMapFragment){
                f.onBackPressed()
                return
            }
            if (f is OutlineFragment){
                f.onBackPressed()
                return
            }
        }
        super.onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back keeps the default handling, which reaches onBackPressed above.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event)
        }
        // Only the first fragment that supports hardware keys gets the event
        for (f in supportFragmentManager.fragments) {
            if (f is HardwareKeyboardSupport) {
                f.onKeyDown(keyCode, event)
                break
            }
        }
        // This returns true even when no fragment takes the key, so non-back keys never reach the
        // activity's default handling.
        return true
    }

}
