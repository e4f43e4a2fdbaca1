/*
 * Exposes screen arguments read once from the saved-state handle at construction. A missing id,
 * title or subject becomes an empty string, and a missing list becomes an empty list.
 */
package com.ixrorix.education.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.ixrorix.education.bean.exam.Exam

class ExercisesVM(application: Application, val handle: SavedStateHandle) : AndroidViewModel(
    application
) {
    val id: String = handle.get("examId") ?: ""
    val exams: ArrayList<Exam> = handle.get<ArrayList<Exam>>("list") ?: arrayListOf()
    val examTitle: String = handle.get("title") ?: ""
    val subject: String = handle.get("subject") ?: ""
}
