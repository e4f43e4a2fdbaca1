/*
 * Binds the base mind-map fragment to the activity-scoped EditMapVM it shares with
 * OutlineFragment, and returns GetOnlinePicActivity from onlinePicActivityClass.
 */
package com.ixrorix.education.activity.mindmap.editmap

import androidx.fragment.app.activityViewModels

import com.ixrorix.education.activity.GetOnlinePicActivity

class MindMapFragment : com.draneto.mindereditor.ui.mindmap.MindMapFragment() {


    /**
     * 子类实现用于获取对应的ViewModel
     */
    override fun getMyViewModel(): EditMapVM =
        activityViewModels<EditMapVM>().value

    override fun onlinePicActivityClass(): Class<*> =
        GetOnlinePicActivity::class.java

}
