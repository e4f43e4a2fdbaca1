/*
 * Login screen that sends an encrypted password to a server and then opens the next activity.
 * onViewCreated first builds the Retrofit LoginService, then wires the form, then subscribes to
 * LoginEvent on RxBus. A click on the login button checks the password length, encrypts the
 * password and posts a LoginEvent. The subscriber shows a loading dialog and calls login. On
 * success it saves the nickname and login flag, then routes by the stored user selection.
 */
package com.ixrorix.education.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.trello.rxlifecycle4.android.FragmentEvent
import com.ixrorix.education.activity.ArticleMainActivity
import com.ixrorix.education.activity.KidDisplayActivity
import com.ixrorix.education.databinding.FragmentLoginBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.education.utils.rsa.RSACipherStrategy
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.LoginService
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.view.LoadingDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LoginFragment: BaseViewBindingFragment<FragmentLoginBinding>() {



    private lateinit var mContext: Context
    lateinit var loginService : LoginService
    /**
     * Subscription from onViewCreated; it is already bound to DESTROY_VIEW and is disposed again
     * in onDestroy if still live.
     */
    private var disposable : Disposable?=null

    /**
     * Carries the user id and the encrypted password from the click handler to the subscriber, so
     * the plain password never travels on the bus.
     */
    class LoginEvent(var userId:String,var rsaPassword:String)

    /**
     * Replaces the reflective default with a direct inflate call.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        // connect must run before any LoginEvent can arrive, because the subscriber reads the
        // lateinit loginService.
        connect()
        initView()
        // The bus subscription ends at DESTROY_VIEW, so events posted after the view is gone are
        // not handled; each event received starts its own request.
        disposable = RxBus.getDefault().toObservable(LoginEvent::class.java)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe { loginEvent ->
                    val userId = loginEvent.userId
                    val password = loginEvent.rsaPassword
                    val dialog = LoadingDialog(mContext,"正在登录")
                    dialog.show()
                    // The request is bound to DESTROY, which comes after DESTROY_VIEW, so a login
                    // in flight outlives the view and ends only when the fragment is destroyed.
                    loginService.login(userId,password)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { dialog.dismiss() }
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            dialog.dismiss()
                            // Only code 200 counts as success; any other code shows the server's
                            // msg text.
                            if(it.code==200){
                                Toast.makeText(requireContext().applicationContext,"登录成功",Toast.LENGTH_SHORT).show()
                                PrefUtils.setUserNickName(requireContext(),it.data.nickname)
                                PrefUtils.setLogin(requireContext(),true)
                                val activity = activity
                                if(activity!=null){
                                    // A stored selection of -1 goes through showSelectDialog, 0
                                    // opens ArticleMainActivity and 1 opens KidDisplayActivity;
                                    // any other value leaves the user here with the login already
                                    // saved.
                                    when (PrefUtils.getUserSelect(mContext)) {
                                        -1 -> {
                                            showSelectDialog()
                                        }
                                        0 -> {
                                            activity.startActivity(Intent(activity,
                                                ArticleMainActivity::class.java))
                                            activity.finish()
                                        }
                                        1 -> {
                                            activity.startActivity(Intent(activity,
                                                KidDisplayActivity::class.java))
                                            activity.finish()
                                        }
                                    }
                                }




                            }else{
                                Toast.makeText(requireContext().applicationContext,it.msg,Toast.LENGTH_SHORT).show()
                            }
                        },{
                            // Any error from the call lands here, so the dialog is closed and a
                            // generic failure toast is shown.
                            it.printStackTrace()
                            dialog.dismiss()
                            Toast.makeText(requireContext().applicationContext,"登录失败",Toast.LENGTH_SHORT).show()
                            Log.i("连接错误","")


                        })
                }

    }


    /**
     * Shows no dialog: it opens KidDisplayActivity directly and finishes the host activity, the
     * same outcome as selection 1.
     */
    fun showSelectDialog(){
        startActivity(Intent(mContext, KidDisplayActivity::class.java))
        activity?.finish()
    }




    /**
     * Gson conversion and the RxJava3 call adapter let LoginService methods return reactive types
     * that the subscriber composes; the HTTP client comes from Api.newLoginClient.
     */
    private fun connect() {

        val retrofit = Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newLoginClient(requireContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
        loginService = retrofit.create(LoginService::class.java)


    }

    fun initView(){
        binding.apply {
            // One watcher is shared by both fields, so an edit to either re-evaluates the button.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The button is enabled only while both fields hold text.
                    tvLogin.isEnabled = etName.text.toString().isNotEmpty() && etPassword.text.toString().isNotEmpty()
                }

            }
            etName.addTextChangedListener(textWatcher)
            etPassword.addTextChangedListener(textWatcher)


            tvLogin.setOnClickListener { 
                // Only the lower bound is checked: a 2-character password stops here with a toast,
                // while a 3-character one goes on.
                if(etPassword.text.toString().length<3){
                    Toast.makeText(requireContext().applicationContext,"密码必须是3-16位字母数字组合",Toast.LENGTH_SHORT).show()

                    return@setOnClickListener
                }
                val userId = etName.text.toString()
                val password = etPassword.text.toString()
                val rsa = RSACipherStrategy("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZoQqjOZEDV0eIFu0IQB8io6qE\n"+
                        "yToTR7utzDae86SsRSSOhvHbdFNCdShLUa34y4MYC9uBWfxtOLyPjnP2SJtFhLS1\n"+
                        "JROC0wKsgAaHWWayVJDBAU6yg+SMjfeXQoShGWuKOUVHRAy/BR3JAqlvVUk2+aJR\n"+
                        "eznsgUP0wKNSvSeTDwIDAQAB")
                // Encryption uses the embedded key string, so only the ciphertext is placed on the
                // bus.
                val rsaPassword = rsa.encrypt(password)
                // Posting rather than calling login directly hands the request to the subscriber
                // set up in onViewCreated.
                RxBus.getDefault().post(LoginEvent(userId, rsaPassword))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription if the DESTROY_VIEW binding has not already done so.
        disposable?.apply {
            if(!isDisposed)
                dispose()
        }
    }
}
