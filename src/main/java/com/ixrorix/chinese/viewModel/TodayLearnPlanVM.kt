/*
 * Holds today's plan as a Motto list, exposed read-only, with setTodayPlan as the only writer.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixrorix.chinese.classData.Motto

class TodayLearnPlanVM : ViewModel() {
    private val _todayPlan = MutableLiveData<List<Motto>>()
    val todayPlan:LiveData<List<Motto>> = _todayPlan
    fun setTodayPlan(data:List<Motto>){
        _todayPlan.value = data
    }
}
