/*
 * Lets the user choose a four-character lock key by typing it twice into two fields, then stores
 * it through PrefUtils. Each field's text watcher copies its text into firstInputStr or
 * nextInputStr and shows a check or error icon, and focus listeners toggle the matching lock
 * icon's selected state. The second watcher also retints the next button and shows a mismatch tip,
 * but the click handler checks both strings again itself before saving. On success it sets a
 * result with PASSWORD_SET and finishes.
 */
package com.ixrorix.education.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityKidGuideLayoutFirstPageBinding
import com.ixrorix.education.utils.PrefUtils

class PasswordSettingActivity: BaseViewBindingActivity<ActivityKidGuideLayoutFirstPageBinding>() {

    override fun initBinding(inflater: LayoutInflater): ActivityKidGuideLayoutFirstPageBinding {
        return ActivityKidGuideLayoutFirstPageBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Latest text of each field, written by the watchers; both start empty, so pressing next
     * before typing anything fails the length check.
     */
    var firstInputStr = ""
    var nextInputStr = ""
    /**
     * Result code passed to setResult when a key is saved.
     */
    val PASSWORD_SET = 10

    fun initView(){
        binding.kidGuideInputEtFirst.setOnFocusChangeListener{ v, hasFocus ->
            binding.kidGuideInputEtLock.isSelected = hasFocus
        }

        binding.kidGuideInputEtSecond.setOnFocusChangeListener{ v, hasFocus ->
            binding.kidGuideInputEtSecondLock.isSelected = hasFocus
        }

        binding.kidGuideInputEtFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                firstInputStr = s.toString()
                binding.kidGuideInputEtNoti.visibility = View.VISIBLE
                // Only the length is checked here, not the characters; for example "12a4" still
                // gets the check icon.
                if(firstInputStr.length == 4){
                    binding.kidGuideInputEtNoti.setImageResource(R.drawable.kid_guide_edit_check)
                }else{
                    binding.kidGuideInputEtNoti.setImageResource(R.drawable.kid_guide_edit_error)
                }

                // The tip stays hidden for an empty field and for exactly four characters, so
                // typing "12" shows it and clearing the field hides it again.
                binding.guideSetFirstPwTips.visibility = if(firstInputStr.length == 4 || firstInputStr.length == 0) View.GONE else View.VISIBLE
            }
        })

        binding.kidGuideInputEtSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                nextInputStr = s.toString()
                binding.kidGuideInputEtSecondNoti.visibility = View.VISIBLE
                // Match state is worked out only when the second field changes, so editing the
                // first field afterwards leaves this icon, tint and tip as they were until the
                // second field is edited again.
                if(nextInputStr.length == 4 && TextUtils.equals(firstInputStr, nextInputStr)){
                    binding.kidGuideInputEtSecondNoti.setImageResource(R.drawable.kid_guide_edit_check)
                    binding.kidGuideFirstNext.setBackgroundTintList(android.content.res.ColorStateList.valueOf(0xFF6690FF.toInt()));
                    binding.guideSetPwTips.visibility = View.GONE
                }else{
                    binding.kidGuideInputEtSecondNoti.setImageResource(R.drawable.kid_guide_edit_error)
                    binding.kidGuideFirstNext.setBackgroundTintList(android.content.res.ColorStateList.valueOf(0xFF95AAE3.toInt()));
                    binding.guideSetPwTips.visibility = View.VISIBLE
                }
            }
        })

        binding.kidGuideFirstNext.setOnClickListener {
            // Saves only when both entries have 4 characters and are identical; the key goes to
            // PrefUtils and the caller gets isSet=true with PASSWORD_SET.
            if(firstInputStr.length == 4 && nextInputStr.length == 4){
                // Reached only with two four-character strings, so a differing pair such as "1234"
                // and "1243" gets the mismatch toast, while any shorter or longer input gets the
                // length toast below.
                if( TextUtils.equals(firstInputStr, nextInputStr)){
                    PrefUtils.setLockKey(this, firstInputStr)
                    val intent = Intent().apply {
                        putExtra("isSet", true)
                    }
                    setResult(PASSWORD_SET, intent)
                    finish()
                }else{
                    Toast.makeText(this, "和第一次输入不符，请重新确认密码。", Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(this, "密码应该为4个数字组成。", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object{
        /**
         * Starts the screen with a plain startActivity and sends no extras.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, PasswordSettingActivity::class.java))
        }
    }

}
