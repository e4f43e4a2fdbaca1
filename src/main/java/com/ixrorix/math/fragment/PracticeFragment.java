/*
 * Shows one practice problem taken from the serialized entity that newInstance stores in the
 * arguments, so the problem survives the fragment being recreated. onCreateView builds the answer
 * fields and attaches one shared watcher, and every edit sends the host the trimmed text of all
 * fields in field order. showCheck and setClean are for the host to call once the view exists;
 * before that, binding is null and both return without doing anything.
 */
package com.ixrorix.math.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrorix.education.R;
import com.ixrorix.education.databinding.FragmentPracticeBinding;
import com.ixrorix.math.data.MathOlympiadDetailBean;

import java.util.ArrayList;
import java.util.List;

/** One olympiad practice problem: its question, one input per expected result, and a right/wrong mark. */
public class PracticeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the entity and onCreateView reads it back.
     */
    private static final String ENTITY = "entity";
    private FragmentPracticeBinding binding;
    /**
     * The answer fields in display order: answerOne first, then the ones added at run time, so
     * list index i matches result i. It is cleared at each onCreateView so a rebuilt view does not
     * keep fields from the old one.
     */
    private final List<EditText> inputs = new ArrayList<>();
    /**
     * May stay null; the watcher checks it at each edit, so a listener set after the view is built
     * still receives later edits.
     */
    private OnTextChangeListener onTextChange;

    public interface OnTextChangeListener {
        void onChange(List<String> text);
    }

    /**
     * putSerializable requires the entity to be Serializable; requireArguments in onCreateView
     * throws if the fragment was made without these arguments.
     */
    public static PracticeFragment newInstance(MathOlympiadDetailBean.DataEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable(ENTITY, entity);
        PracticeFragment fragment = new PracticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnTextChange(OnTextChangeListener onTextChange) {
        this.onTextChange = onTextChange;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPracticeBinding.inflate(inflater, container, false);
        MathOlympiadDetailBean.DataEntity entity = (MathOlympiadDetailBean.DataEntity) requireArguments().getSerializable(ENTITY);
        binding.mathQuestion.setText(entity.getTitle());
        // A null content becomes empty text; otherwise the HTML markup is rendered rather than
        // shown as tags.
        binding.mathAnalyze.setText(entity.getContent() == null ? "" : Html.fromHtml(entity.getContent()));
        inputs.clear();
        inputs.add(binding.answerOne);
        // One field per expected result. For example, 3 results give answerOne plus 2 new fields.
        // A null list or an empty list leaves answerOne as the only field.
        int count = entity.getResult() == null ? 1 : entity.getResult().size();
        for (int i = 1; i < count; i++) {
            EditText input = new EditText(requireContext());
            binding.answerArea.addView(input);
            inputs.add(input);
        }
        // One watcher serves every field and always reports the whole list, so the host gets, for
        // example, ["12", ""] while the second field is still empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> texts = new ArrayList<>();
                for (EditText input : inputs) texts.add(input.getText().toString().trim());
                if (onTextChange != null) onTextChange.onChange(texts);
            }
        };
        for (EditText input : inputs) input.addTextChangedListener(watcher);
        // The mark stays hidden until showCheck reports a result.
        binding.ivCheck.setVisibility(View.GONE);
        return binding.getRoot();
    }

    public void showCheck(boolean right) {
        if (binding == null) return;
        binding.ivCheck.setImageResource(right ? R.drawable.ic_right : R.drawable.ic_wrong);
        binding.ivCheck.setVisibility(View.VISIBLE);
    }

    public void setClean() {
        if (binding == null) return;
        // Each setText("") runs the watcher, so the listener receives a list after each field is
        // emptied.
        for (EditText input : inputs) input.setText("");
        binding.ivCheck.setVisibility(View.GONE);
    }
}
