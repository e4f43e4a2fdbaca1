/*
 * Carries every parsed Exam through a Parcel: writeToParcel writes the count and then each element
 * with writeParcelable, and the Parcel constructor reads them back in that order, so both sides
 * must stay in step.
 */
package com.ixrorix.education.bean.exam

import android.os.Parcel
import android.os.Parcelable

//记录所有问题
class QuestionGroup() : Parcelable {
    //将解析出来所有 题目存储到这里
    var exams: ArrayList<Exam>? = null

    constructor(parcel: Parcel) : this() {
        val exams =  arrayListOf<Exam>()
        val size = parcel.readInt()
        // A zero count returns early, leaving exams null, so an empty list comes back as null.
        if (size==0){
            return
        }
        for (i in 0 until size){
            val parcelable = parcel.readParcelable<Exam>(Exam::class.java.classLoader)
            // A null element read back throws here.
            exams.add(parcelable!!)
        }

        this.exams = exams

    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (exams.isNullOrEmpty()){
            parcel.writeInt(0)
        }else{
            exams?.apply {
                parcel.writeInt(this.size)
                this.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionGroup> {
        override fun createFromParcel(parcel: Parcel): QuestionGroup {
            return QuestionGroup(parcel)
        }

        override fun newArray(size: Int): Array<QuestionGroup?> {
            return arrayOfNulls(size)
        }
    }


}
