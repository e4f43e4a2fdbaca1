package com.ixrorix.education.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixrorix.education.databinding.LayoutListeninformBinding;
import com.ixrorix.education.utils.SharedPreferencesUtils;

/**
 * Notice shown before a dictation starts: "start" or "cancel", and a box to not show it again
 * (kept as "no_listen_inform"). Both buttons close it; the listener gets the clicked view.
 */
public class ListenAndWriteDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListener {
        void onClick(View view);
    }

    private OnClickListener clickListener;

    public ListenAndWriteDialog(@NonNull Context context) {
        super(context);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutListeninformBinding binding = LayoutListeninformBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.start.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        binding.noinform.setOnCheckedChangeListener((button, checked) ->
                SharedPreferencesUtils.setBoolean(getContext(), "no_listen_inform", checked));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
