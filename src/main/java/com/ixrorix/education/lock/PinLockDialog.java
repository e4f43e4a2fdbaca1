package com.ixrorix.education.lock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.ixrorix.education.databinding.PinDialogBinding;
import com.ixrorix.education.utils.FingerprintUtil;
import com.ixrorix.education.utils.PrefUtils;

/**
 * Asks for the kid-mode lock PIN. When four digits are typed, the listener gets them and decides
 * (callers compare with {@link PrefUtils#getLockKey}); a dialog the listener leaves open is
 * cleared for another try. With fingerprint unlock switched on (and a finger enrolled), a matching
 * finger hands the listener the stored lock key.
 */
public class PinLockDialog extends Dialog {

    public interface InputCompleteListener {
        void inputComplete(String password, PinLockDialog dialog);
    }

    private final InputCompleteListener listener;
    private PinDialogBinding binding;
    private TextView[] boxes;
    private CancellationSignal fingerprintCancel;
    private boolean fingerprintMode;

    public PinLockDialog(@NonNull Context context, InputCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PinDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        boxes = new TextView[]{binding.pinInputTv1, binding.pinInputTv2, binding.pinInputTv3, binding.pinInputTv4};
        binding.etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.length());
                if (s.length() == PinEditText.PIN_LENGTH) {
                    onPinTyped(s.toString());
                }
            }
        });
        binding.clPassword.setOnClickListener(v -> binding.etPin.requestFocus());

        FingerprintUtil fingerprint = new FingerprintUtil(getContext());
        boolean canUseFinger = PrefUtils.getIsFigureUnLock(getContext())
                && fingerprint.isHardwareDetected() && fingerprint.isHasEnrolledFingerprints();
        if (canUseFinger) {
            binding.tvChangeState.setVisibility(View.VISIBLE);
            binding.tvChangeState.setOnClickListener(v -> setFingerprintMode(!fingerprintMode));
            setFingerprintMode(true);
        } else {
            binding.tvChangeState.setVisibility(View.GONE);
            setFingerprintMode(false);
        }
    }

    private void showDigits(int count) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < count ? "●" : "");
        }
    }

    private void onPinTyped(String pin) {
        if (listener != null) {
            listener.inputComplete(pin, this);
        }
        if (isShowing() && binding.etPin.length() > 0) {
            binding.etPin.setText("");
        }
    }

    private void setFingerprintMode(boolean on) {
        fingerprintMode = on;
        binding.ivFingerprint.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.clPassword.setVisibility(on ? View.GONE : View.VISIBLE);
        binding.tvChangeState.setText(on ? "使用密码解锁" : "使用指纹解锁");
        binding.tvHint.setText(on ? "请验证指纹" : "请输入密码");
        if (on) {
            startFingerprint();
        } else {
            stopFingerprint();
            binding.etPin.requestFocus();
            if (getWindow() != null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    private void startFingerprint() {
        stopFingerprint();
        fingerprintCancel = new CancellationSignal();
        new FingerprintUtil(getContext()).authenticate(fingerprintCancel, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                if (listener != null) {
                    listener.inputComplete(PrefUtils.getLockKey(getContext()), PinLockDialog.this);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                binding.tvHint.setText("指纹不匹配，请重试");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (isShowing() && fingerprintMode) {
                    setFingerprintMode(false);
                }
            }
        });
    }

    private void stopFingerprint() {
        if (fingerprintCancel != null) {
            fingerprintCancel.cancel();
            fingerprintCancel = null;
        }
    }

    @Override
    protected void onStop() {
        stopFingerprint();
        super.onStop();
    }
}
