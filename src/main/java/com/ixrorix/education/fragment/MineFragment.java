/*
 * Runs the "mine" page: the user card, login and logout, and the kid-mode entry. onCreateView
 * builds a LoginService through Retrofit with the login client, finds the views, then calls
 * initData and initView. Each onResume redraws the kid-mode icon and calls checklogin. Code 200
 * turns the user card into a logout confirmation; any other code clears the nickname and opens
 * LoginActivity, finishing the host activity. In kid mode, both the settings screen and logout are
 * gated by a PinLockDialog that compares input with the stored lock key, and every logout path
 * ends in finishLogout.
 */
package com.ixrorix.education.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.KidModeSettingActivity;
import com.ixrorix.education.activity.LoginActivity;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.utils.DrawableUtils;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.api.LoginService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MineFragment extends BaseFragment {

    private ConstraintLayout clUser;
    private TextView tvName;
    private LinearLayout llKidMode;
    private ImageView ivKidMode ;
    /**
     * Captured in onCreateView and used by every click handler and network callback that follows.
     */
    private Context context;
    /**
     * Built in onCreateView, which runs before onResume, so the checklogin call there always has a
     * service.
     */
    LoginService loginService ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = requireContext();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newLoginClient(context))
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(
                        RxJava3CallAdapterFactory.create())
                .build();
        loginService =retrofit.create(LoginService.class);
        View view = inflater.inflate(R.layout.activity_kid_setting, container, false);
        clUser = view.findViewById(R.id.cvUser);
        tvName = view.findViewById(R.id.tvUserName);
        llKidMode = view.findViewById(R.id.llKidMode);
        ivKidMode = view.findViewById(R.id.ivKidMode);
        initData();
        initView();
        return view;
    }

    private void initView() {
        //点击登陆。
        clUser.setOnClickListener(goToLoginOnClickListener);
        // 点击处理KID MODE的功能
        llKidMode.setOnClickListener(view -> {
            // In kid mode the dialog is dismissed and settings opened only when the PIN matches
            // the stored lock key; a wrong PIN leaves the dialog open.
            if(PrefUtils.getIsKidMode(context)){
                PinLockDialog pinLockDialog = new PinLockDialog(context, (password, dialog) -> {
                    if(password.equals(PrefUtils.getLockKey(context))){
                        KidModeSettingActivity.Companion.start(context);
                        dialog.dismiss();
                    }
                });
                pinLockDialog.show();
            }else{
                KidModeSettingActivity.Companion.start(context);
            }
        });
    }

    private final View.OnClickListener goToLoginOnClickListener= view -> {
        LoginActivity.Companion.start(context);
    };

    private void initData() {
        // With an empty stored nickname the layout's default text is kept.
        if(!PrefUtils.getUserNickName(context).equals("")) {
            tvName.setText(PrefUtils.getUserNickName(context));
        }
        initKidMode();
    }

    private void initKidMode(){
        // Both icons go through DrawableUtils.getClickDrawable; requireNonNull throws if the
        // drawable resource cannot be loaded.
        if(PrefUtils.getIsKidMode(context)){//当前是KID-Mode
            Drawable d = ContextCompat.getDrawable(context, R.drawable.kid_mode_on_icon);
            ivKidMode.setImageDrawable(DrawableUtils.getClickDrawable(Objects.requireNonNull(d)));
        }else{
            Drawable d = ContextCompat.getDrawable(context, R.drawable.kid_mode_icon);
            ivKidMode.setImageDrawable(DrawableUtils.getClickDrawable(Objects.requireNonNull(d)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initKidMode();
        loginService .checklogin()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(responseBody -> {
                    // 200 means the session is still valid: the stored nickname is shown and the
                    // card now offers logout.
                    if (responseBody.getCode()==200) {
                        tvName.setText(PrefUtils.getUserNickName(context));
                        clUser.setOnClickListener(view -> {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle("提醒");
                            dialog.setMessage("确定退出登录？");
                            dialog.setPositiveButton("确定", (dialog1, which) -> {
                                // In kid mode, logging out needs the PIN; a match also turns kid
                                // mode off and clears its password before the server logout.
                                if (PrefUtils.getIsKidMode(context)){
                                    PinLockDialog pinLockDialog = new PinLockDialog(context, (password, lockDialog) ->
                                    {
                                        if (password.equals(PrefUtils.getLockKey(context))){
                                            lockDialog.dismiss();
                                            PrefUtils.closeKidModeAndCleanPassword(context);
                                            logout();
                                        }
                                    });
                                    pinLockDialog.show();
                                }else {
                                    logout();
                                }
                            });
                            // The cancel button does nothing extra; the dialog closes on its own
                            // when a button is pressed.
                            dialog.setNegativeButton("取消", (dialog1, which) -> {
                            });
                            dialog.create().show();
                        });
                    } else {
                        // Any other code counts as logged out: opens LoginActivity, finishes the
                        // host activity, then resets the nickname, card text and card listener.
                        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        requireActivity().finish();
                        PrefUtils.setUserNickName(context,"");
                        tvName .setText("点击登录");
                        clUser.setOnClickListener(goToLoginOnClickListener);
                    }
                    // The server message is used as the log tag and the code as the log text.
                    Log.i(responseBody.getMsg(), "" + responseBody.getCode());
                }, Throwable::printStackTrace);
    }
    /**
     * finishLogout runs on success and on error alike, so local login state is cleared even when
     * the server call fails.
     */
    private void logout(){
        loginService .logout()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(responseBody -> {
                    finishLogout();
                }, throwable -> {
                    throwable.printStackTrace();
                    finishLogout();
                });
    }
    private void finishLogout(){
        // Clears the cookie, nickname and login flag, resets the card to the login link, then
        // opens LoginActivity and finishes the host activity.
        PrefUtils.removeLoginCookie(context);
        PrefUtils.setUserNickName(context, "");
        PrefUtils.setLogin(context, false);
        tvName.setText("点击登录");
        clUser.setOnClickListener(goToLoginOnClickListener);
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        requireActivity().finish();
    }
}
