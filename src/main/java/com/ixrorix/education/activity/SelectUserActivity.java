/*
 * Decides where the app goes at launch and then finishes itself. A first install goes to the kid
 * guide, and an existing kid display screen is brought back. Kid mode first asks for the PIN;
 * otherwise initData sends logged-in users to the kid display and all others to login. It also
 * styles the system bars as transparent and light.
 */
package com.ixrorix.education.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorix.education.R;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.view.SelectIdDialog;
import com.ixrorix.math.utils.SysBarSetter;

public class SelectUserActivity extends BaseActivity {
    public static final String ACTION_RESUME_PREVENT = SelectUserActivity.class.getName() + "_ACTION_RESUME_BLOCKED";

    public static final int KID_GUIDE_REQ = 2002;
    private static final String TAG = "SelectUserActivity";
    private TextView tvHint;
    private TextView tvChild;
    private TextView tvParent;
    private TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        // The checks run in this order, so a first install goes to the guide even in kid mode.
        // Calling overridePendingTransition(0, 0) right after each start removes the switch
        // animation.
        if (PrefUtils.isFirstInstall(this)) {
            KidGuideActivity.start(this, KID_GUIDE_REQ);
            overridePendingTransition(0, 0);
            finish();
        } else if (KidDisplayActivity.activity != null) {
            Intent intent = new Intent(SelectUserActivity.this, KidDisplayActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (PrefUtils.getIsKidMode(SelectUserActivity.this)){
            // The entered PIN is compared with the stored lock key. A wrong one shows a toast and
            // leaves the dialog open, and cancelling the dialog closes this screen, so nothing
            // proceeds without the matching key.
            PinLockDialog dialog = new PinLockDialog(this, (password, lockDialog) -> {
                if (password.equals(PrefUtils.getLockKey(this))) {
                    lockDialog.dismiss();
                    initData();
                } else {
                    Toast.makeText(this, getString(R.string.password_wrong), Toast.LENGTH_SHORT).show();
                }
            });
            dialog.setOnCancelListener((dialogInterface) -> {
                finish();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            initData();
        }
    }

    @Override
    protected void setSysBar() {
        SysBarSetter.setStatusBarColor(this, Color.TRANSPARENT, 0);
        SysBarSetter.setNavigationBarColor(this, Color.WHITE, Color.BLACK);
        // The full-screen layout draws content under the transparent status bar, and the light
        // flags give dark icons on both bars.
        int sysUi = SysBarSetter.getSystemUiFlag().layoutStable().layoutFullScreen().lightStatusBar().lightNavigationBar().build();
        getWindow().getDecorView().setSystemUiVisibility(sysUi);
    }

    private void initData() {
        boolean isLogin = PrefUtils.isLogin(this);
        if (isLogin) {
            Intent intent = new Intent(SelectUserActivity.this, KidDisplayActivity.class);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(SelectUserActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Lets the user pick parent or child. Parent stores selection 0 and opens ArticleMainActivity;
     * child stores 1 and opens KidDisplayActivity. The dialog is not cancelable, so one of the two
     * must be picked.
     */
    private void selectUser() {
        SelectIdDialog dialog = new SelectIdDialog(this);
        dialog.show();
        dialog.setSelectIdListener(id -> {
            if (id == SelectIdDialog.ParentId) {
                PrefUtils.setUserSelect(this, 0);
                Intent intent = new Intent(SelectUserActivity.this, ArticleMainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                this.finish();
            } else if (id == SelectIdDialog.ChildrenId) {
                PrefUtils.setUserSelect(this, 1);
                Intent intent = new Intent(SelectUserActivity.this, KidDisplayActivity.class);
                startActivity(intent);
                dialog.dismiss();
                this.finish();
            }
        });
        dialog.setCancelable(false);
    }

}
