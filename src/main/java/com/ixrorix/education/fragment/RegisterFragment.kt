/*
 * Collects a name and a password entered twice, checks them, and sends an RSA-encrypted
 * registration request. onViewCreated calls connect first so loginService exists before initView
 * wires the click handler that uses it. A shared TextWatcher keeps the register button enabled
 * only while all three fields hold text, and a one-time dialog shows on the name field's first
 * focus change. On response code 200 the name and encrypted password are posted on RxBus as a
 * LoginFragment.LoginEvent; any other code shows the server's message, and a failed call shows a
 * fixed toast.
 */
package com.ixrorix.education.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.trello.rxlifecycle4.android.FragmentEvent
import com.ixrorix.education.databinding.FragmentRegisterBinding
import com.ixrorix.education.utils.rsa.LoginConfig
import com.ixrorix.education.utils.rsa.RSACipherStrategy
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.LoginService
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.view.LoadingDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RegisterFragment : BaseViewBindingFragment<FragmentRegisterBinding>() {

    lateinit var loginService: LoginService
    /**
     * Resolved on first use, so it must first be read while the fragment is attached, since
     * requireContext throws otherwise.
     */
    val mContext: Context by lazy { requireContext() }
    /**
     * Cleared after the first focus change, so the reminder dialog appears at most once per
     * fragment instance.
     */
    private var inputPhoneNumberHint = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connect()
        initView()
    }

    private fun connect(){
        val retrofit = Retrofit.Builder()
            .baseUrl("http://203.0.113.1:8003/")
            .client(Api.newJsonClient(requireContext()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        loginService = retrofit.create(LoginService::class.java)
    }

    fun initView(){
        val textWatcher = object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An edit in any one of the three fields re-evaluates all three, so clearing one
                // disables the button again.
                binding.tvRegister.isEnabled = binding.etName.text.toString().isNotEmpty() && binding.etPassword.text.toString().isNotEmpty() && binding.etEnsurePassword.text.toString().isNotEmpty()
            }

        }
        binding.etName.addTextChangedListener(textWatcher)
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etEnsurePassword.addTextChangedListener(textWatcher)

        binding.etName.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The listener fires on both gaining and losing focus; only the first such event
                // shows the dialog.
                if (inputPhoneNumberHint){
                    inputPhoneNumberHint = false
                    val traditionDialog = AlertDialog.Builder(mContext)
                    traditionDialog.setTitle("重要提醒")
                    traditionDialog.setMessage("请务必输入自己使用的手机号码，方便通过验证码找回账号和修改密码。")
                    traditionDialog.setPositiveButton("知道了") { dialog, which ->

                    }
                    traditionDialog.create().show()
                }
            }
        }

        binding.tvRegister.setOnClickListener {

            // Checked again here, independent of the button's enabled state; the confirm field is
            // not tested for emptiness but only compared with the password below.
            if (binding.etPassword.text.toString().isEmpty() || binding.etName.text.toString().isEmpty()){
                Toast.makeText(requireContext().applicationContext, "用户名或密码不可为空",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A two-character password such as ab has length 2, which is below 3, so a toast is
            // shown and nothing is sent.
            if (binding.etPassword.text.toString().length <3){
                Toast.makeText(requireContext().applicationContext, "密码必须是3-16位字母数字组合",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (binding.etPassword.text.toString() != binding.etEnsurePassword.text.toString()){
                val traditionDialog = AlertDialog.Builder(mContext)
                traditionDialog.setTitle("提醒")
                traditionDialog.setMessage("两次输入的密码不一致，请重新输入")
                traditionDialog.setPositiveButton("知道了") { dialog, which ->

                }
                traditionDialog.create().show()

                return@setOnClickListener
            }
            // All checks have passed at this point, so the password is encrypted with the public
            // key in LoginConfig and only the encrypted text goes to the server.
            val loading = LoadingDialog(requireContext(), "正在注册")
            loading.show()
            val encryptedPassword =
                RSACipherStrategy(LoginConfig.RSA_PUBLIC_KEY).encrypt(binding.etPassword.text.toString())
            val name =  binding.etName.text.toString()
            // subscribeOn runs the request on the IO scheduler while observeOn delivers results on
            // the main thread. bindUntilEvent disposes the stream at DESTROY, and doFinally
            // dismisses the loading dialog whichever way the stream ends.
            loginService.register(name, encryptedPassword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.dismiss() }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    loading.dismiss()
                    if (it.code == 200){
                        // The same name and encrypted password that were sent are posted, for
                        // RxBus subscribers of LoginEvent.
                        RxBus.getDefault().post(LoginFragment.LoginEvent(name, encryptedPassword))
                    } else {
                        Toast.makeText(requireContext().applicationContext, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    loading.dismiss()
                    it.printStackTrace()
                    Toast.makeText(requireContext().applicationContext, "访问服务器失败", Toast.LENGTH_SHORT).show()
                })
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRegisterBinding {
        return FragmentRegisterBinding.inflate(inflater, container, false)
    }
}
