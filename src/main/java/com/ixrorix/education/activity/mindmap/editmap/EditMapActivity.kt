/*
 * Plugs this package's map and outline fragments and its EditMapVM into the base mind-map editor;
 * both fragments fetch the same activity-scoped EditMapVM that getViewModel returns.
 */
package com.ixrorix.education.activity.mindmap.editmap

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import com.draneto.mindereditor.ui.mindmap.NewMindMapActivity

class EditMapActivity : NewMindMapActivity() {


    /**
     * 子类实现提供导图编辑界面
     */
    override fun getMindMapFragment(): Fragment {
        return MindMapFragment()
    }

    /**
     * 子类实现提供大纲编辑界面
     */
    override fun getOutlineFragment(): Fragment {
        return OutlineFragment()
    }

    /**
     * 子类实现提供子类对应的ViewModel
     */
    override fun getViewModel(): EditMapVM =
        viewModels<EditMapVM>().value

}
