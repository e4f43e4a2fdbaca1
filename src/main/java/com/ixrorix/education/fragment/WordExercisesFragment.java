/*
 * Shows one vocabulary exercise from a serialized bean and grades the learner's answer. The bean's
 * own function value picks the question form. Types 1 to 5 show options in a RecyclerView: a list
 * of text options for types 1 to 3 and a two-column grid of picture options for types 4 and 5.
 * Type 6 builds a spelling puzzle out of tappable letter tiles and blanks. Grading happens on the
 * check button, when an option is tapped (if the fragment's function argument is 1), or once every
 * spelling blank is filled. showCheck pops up an icon, and the bottom panel opens for wrong
 * answers and for correct ones graded by the check button. The host's onNextPageListener gets the
 * result and audio requests, while the handlers and the adapter share currentOption,
 * correctOption, isCheck and isCorrect.
 */
package com.ixrorix.education.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordSExercisesBean;
import com.ixrorix.education.utils.AnimatorUtil;
import com.ixrorix.math.activity.OralPlayActivity;
import com.ixrorix.math.utils.ScreenUtils;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The host must call setOnNextPageListener before the learner can press continue or the audio
 * button, because both paths call the listener directly.
 */
public class WordExercisesFragment extends Fragment implements View.OnClickListener {

    private RecyclerView optionList;
    private Button check;
    private OptionsAdapter adapter;

    private FlexboxLayout fillLayout;
    private FlexboxLayout optionLayout;
    private TextView title;
    private TextView transTitle;
    private ImageView questionPic;
    private TextView suggestion;
    private LinearLayout  resultLayout;
    private List<String> options;
    private WordSExercisesBean wordSExercisesBean;
    /**
     * True once the current answer is graded. While true, option taps are ignored and the check
     * button acts as continue, passing isCorrect to the listener.
     */
    private boolean isCheck = false;
    /**
     * Taken from the fragment arguments, not from the bean. A value of 1 is instant mode: a tapped
     * option is graded at once, and the check button stays hidden until a wrong answer shows it.
     */
    private int function = 0;
    /**
     * In spelling mode, a tapped letter goes into the first empty blank while this is true.
     * Tapping an empty blank sets it to false, so the next letter goes into nowSelectEmpty
     * instead.
     */
    private boolean autoSpell = true;
    /**
     * Number of leading letters shown as given in spelling mode. It is set to half the word length
     * rounded down, so "apple" (5 letters) gives 2 given letters and 3 blanks.
     */
    private int knowRange = 1;
    private TextView typeText;
    /**
     * Count of blanks the learner has filled. Each letter-tile tap raises it and clearing a filled
     * blank lowers it. Grading runs when it reaches the word length minus knowRange.
     */
    private int nowWordSpellLength = 0;
    private ImageView audio;
    /**
     * Number of letter tiles created, whose view ids run from 30 to 30 + length - 1.
     */
    private int length;

    /**
     * Pool of lowercase letters: the word's own letters plus random distractors. It is drained as
     * tiles are created.
     */
    private List<String> wordLetter = new ArrayList<>();
    public onNextPageListener listener;

    // 答题是否正确
    boolean isCorrect = false;

    //正确答案
    private int correctOption = -1;

    //当前用户选中的答案
    private int currentOption = -1;

    //空格号
    private int nowSelectEmpty;
    /**
     * Result icon that showCheck scales in over the layout and hides again when its animation
     * ends.
     */
    private ImageView ivCheck;

    private LinearLayout flexLayout;

    /**
     * onCreate reads the "bean" and "function" keys back, so the fragment must be built with these
     * arguments.
     */
    public static WordExercisesFragment newInstance(WordSExercisesBean wordSExercisesBean,int function) {
        WordExercisesFragment fragment = new WordExercisesFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", wordSExercisesBean);
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the host swap the audio button image: true shows the stop image, false the play image.
     * It needs the audio view, so it only works after onCreateView.
     */
    public void setIcon(boolean play) {
        if (play) {
            Glide.with(this).load(R.drawable.stop_model_audio).into(audio);
        }else {
            Glide.with(this).load(R.drawable.play_model_audio).into(audio);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // options is read here so that the adapter, created later in initView, can bind from it.
        wordSExercisesBean = (WordSExercisesBean)  getArguments().getSerializable("bean");
        options = wordSExercisesBean.getOption();
        function = getArguments().getInt("function");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_exercises, container, false);
        initView(view);
        return view;
    }

    /**
     * Finds the views, sets the prompt and visibility by question type, then either attaches the
     * options adapter or builds the spelling blanks and letter tiles.
     */
    private void initView(View view) {
        ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        check = (Button) view.findViewById(R.id.checkanswer);
        check.setOnClickListener(this);

        // In instant mode the check button starts hidden, labelled continue, with the wrong-answer
        // style. A correct tap advances through showCheck's end callback, so the button is only
        // needed after a wrong answer.
        if (function == 1) {
            check.setBackgroundResource(R.drawable.false_submit_bg);
            check.setText("继续");
            check.setVisibility(View.GONE);
        }

        flexLayout = (LinearLayout) view.findViewById(R.id.flexLayout);
        fillLayout = (FlexboxLayout) view.findViewById(R.id.fillLayout);
        optionLayout = (FlexboxLayout) view.findViewById(R.id.optionlayout);
        title = (TextView) view.findViewById(R.id.title);
        transTitle = (TextView) view.findViewById(R.id.trans_title);

        resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);

        suggestion = view.findViewById(R.id.suggestion);
        suggestion.setText(wordSExercisesBean.getResult());


        typeText = (TextView) view.findViewById(R.id.subTitle);
        questionPic = (ImageView) view.findViewById(R.id.titleImage);

        audio = (ImageView) view.findViewById(R.id.playAudio);
        audio.setOnClickListener(this);


        optionList = (RecyclerView) view.findViewById(R.id.options);

        // For type 1 the title must hold the word and its translation separated by "|". For
        // example, "apple|苹果" puts "apple" in title and "苹果" in transTitle.
        if (wordSExercisesBean.getFunction() == 1) {
            typeText.setText("判断英语单词与中文是否匹配");
            transTitle.setVisibility(View.VISIBLE);
            String[] split = wordSExercisesBean.getTitle().split("\\|");
            title.setText(split[0]);
            transTitle.setText(split[1]);

        }else if (wordSExercisesBean.getFunction() == 2){
            typeText.setText("听音频，判断与单词是否匹配");
            audio.setVisibility(View.VISIBLE);
            title.setText(wordSExercisesBean.getTitle());
        }else if (wordSExercisesBean.getFunction() == 3) {
            typeText.setText("选择单词正确的意思");
            title.setText(wordSExercisesBean.getTitle());
        } else if (wordSExercisesBean.getFunction() == 4) {
            typeText.setText("听音频，选择与单词相符的图片");
            audio.setVisibility(View.VISIBLE);
            title.setText(wordSExercisesBean.getTitle());
            title.setVisibility(View.INVISIBLE);
        } else if (wordSExercisesBean.getFunction() == 5) {
            typeText.setText("选择与单词相符的图片");
            title.setText(wordSExercisesBean.getTitle());
        } else if (wordSExercisesBean.getFunction() == 6) {
            typeText.setText("听音频拼写单词");
            flexLayout.setVisibility(View.VISIBLE);

            check.setBackgroundResource(R.drawable.false_submit_bg);

            optionList.setVisibility(View.GONE);
            audio.setVisibility(View.VISIBLE);

            // Integer division, so "cat" (3 letters) gives 1 given letter and 2 blanks.
            knowRange = wordSExercisesBean.getTitle().length() / 2;

            // For "apple", wordLetter gets a, p, p, l, e. Positions 0 and 1 show "a" and "p" as
            // bold fixed text, and positions 2 to 4 become empty grey blanks. Each view's id
            // equals its letter index, which later findViewById(a) lookups rely on, so words must
            // stay shorter than 30 letters to keep clear of the tile ids.
            for (int i = 0; i < wordSExercisesBean.getTitle().length(); i++) {
                wordLetter.add(String.valueOf(wordSExercisesBean.getTitle().charAt(i)).toLowerCase());
                if (i < knowRange) {
                    final TextView textView = new TextView(getContext());
                    textView.setId(i);
                    textView.setText(wordSExercisesBean.getTitle().charAt(i) + "");
                    textView.setTextColor(Color.parseColor("#333333"));


                    textView.setTextSize(23);
                    textView.setMinimumWidth(ScreenUtils.dp2px(30, getContext()));

                    textView.setMinimumHeight(ScreenUtils.dp2px(30, getContext()));
                    textView.setGravity(Gravity.CENTER);

                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    fillLayout.addView(textView);
                }else {
                    final TextView textView = new TextView(getContext());
                    textView.setId(i);
                    textView.setText("");
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(23);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(12, 12, 12, 12);
                    textView.setLayoutParams(params);
                    textView.setMinimumWidth(ScreenUtils.dp2px(40, getContext()));
                    textView.setMinimumHeight(ScreenUtils.dp2px(40, getContext()));
                    textView.setBackgroundDrawable(getRadiusBackground(Color.parseColor("#E5E5E5")));
                    textView.setGravity(Gravity.CENTER);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a filled blank returns its letter. The first disabled tile
                            // with the same text is re-enabled and restored to black, then the
                            // blank is cleared and the fill count drops. With repeated letters any
                            // matching tile will do, since they carry the same text.
                            if (!textView.getText().equals("")){

                                for (int j = 0; j < length; j++) {

                                    TextView view =(TextView) getView().findViewById(j + 30);

                                        if (view.getText().equals(textView.getText()) && ! view.isClickable()){
                                            view.setTextColor(getResources().getColor(R.color.colorBlack));
                                            view.setClickable(true);
                                            break;
                                        }

                                }

                                nowWordSpellLength--;
                                textView.setText("");
                                textView.setTextColor(Color.parseColor("#333333"));
                                textView.setBackgroundDrawable(getRadiusBackground(Color.parseColor("#E5E5E5")));
                            }else {
                                autoSpell = false;
                                nowSelectEmpty = textView.getId();
                            }
                        }
                    });
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    fillLayout.addView(textView);
                }
            }
        }
        // Text types (1 to 3) get a vertical list with 15 spacing. Picture types (4 and 5) get a
        // two-column grid. Only these types have an adapter, which refreshPicture and onClick rely
        // on.
        if (wordSExercisesBean.getFunction() != 6) {
            if (wordSExercisesBean.getFunction() < 4) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                optionList.setLayoutManager(linearLayoutManager);
                optionList.addItemDecoration(new VerticalItemDecoration(0, 15, 0, getContext()));
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                optionList.setLayoutManager(gridLayoutManager);
            }
           adapter = new OptionsAdapter(getContext());
            optionList.setAdapter(adapter);
        }else  {
            // Adds up to one random lowercase letter per word letter as distractors.
            // (Math.random() * 26) + 97 spans the codes of 'a' to 'z', and any letter already in
            // the pool is skipped. For "cat", draws x, a, q give the pool c, a, t, x, q, with the
            // duplicate "a" dropped.
            for (int i = 0; i < wordSExercisesBean.getTitle().length(); i++) {
                String ransom = String.valueOf((char) ((Math.random() * 26) + 97));

                boolean exist = false;

                for (int j = 0; j < wordLetter.size(); j++) {
                    if (wordLetter.get(j).equals(ransom)){
                        exist = true;
                        break;
                    }
                }

                if (! exist) {
                    wordLetter.add(ransom);
                }
            }


            // Captured before the loop because wordLetter shrinks by one on every pass.
            length = wordLetter.size();

            for (int i = 0; i < length; i++) {

                final TextView textView = new TextView(getContext());
                int random = new Random().nextInt(wordLetter.size());

                textView.setText(wordLetter.get(random));

                   textView.setId(i + 30);


                textView.setBackgroundDrawable(getRadiusBackground(Color.parseColor("#E5E5E5")));

               textView.setTextColor(Color.parseColor("#333333"));
               textView.setTextSize(23);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(12, 12, 12, 12);
                textView.setLayoutParams(params);

                textView.setMinimumWidth(ScreenUtils.dp2px(40,getContext()));
                textView.setMinimumHeight(ScreenUtils.dp2px(40,getContext()));
               textView.setGravity(Gravity.CENTER);

                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Counted before placement so the completion test below sees this letter
                        // as already filled.
                        nowWordSpellLength++;



                        if (autoSpell) {



                            // Auto mode scans the blank positions from knowRange onward and fills
                            // only the first empty one, and each path through the loop ends in a
                            // break.
                            for (int a = knowRange; a < wordSExercisesBean.getTitle().length(); a++) {
                                final TextView view = (TextView) getView().findViewById(a);
                                if (view.getText().equals("")) {
                                    view.setText(textView.getText());

                                    // When this letter fills the last blank, the texts at every
                                    // position (given letters included) are joined and compared
                                    // with the title ignoring case. For "apple" with blanks filled
                                    // p, l, e, the joined "apple" matches, so the answer is marked
                                    // correct.
                                    if (nowWordSpellLength == wordSExercisesBean.getTitle().length() - knowRange){
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int b = 0; b < wordSExercisesBean.getTitle().length(); b++) {
                                            final TextView textView = (TextView) getView().findViewById(b);
                                            stringBuilder.append(textView.getText());
                                        }
                                        if (stringBuilder.toString().toLowerCase().equals(wordSExercisesBean.getTitle().toLowerCase())) {
                                            showCheck(true);
                                            isCorrect = true;
                                            isCheck = true;
                                            break;
                                        }

                                        // On a mismatch, every blank whose text differs from the
                                        // title's character gets red text on a pink background.
                                        // The result panel then opens and the continue button is
                                        // shown.
                                        for (int c = knowRange; c < wordSExercisesBean.getTitle().length(); c++) {
                                            final TextView textView = (TextView) getView().findViewById(c);
                                            if (! textView.getText().equals(String.valueOf(wordSExercisesBean.getTitle().charAt(c)))) {
                                                textView.setTextColor(Color.RED);
                                                textView.setBackgroundDrawable(getRadiusBackground(Color.parseColor("#FFD4D4")));
                                            }
                                        }
                                        isCheck = true;

                                        showCheck(false);
                                        resultLayout.setBackgroundDrawable(getBottomFalseBackground());
                                        AnimatorUtil.animateOpen(resultLayout, resultLayout.getHeight());
                                        check.setVisibility(View.VISIBLE);
                                        isCorrect = false;
                                        break;
                                    }

                                    // A letter that does not complete the word is still checked at
                                    // once, ignoring case, and marked red if it differs from the
                                    // word's letter at that position.
                                    if (! String.valueOf(wordSExercisesBean.getTitle().charAt(a)).equalsIgnoreCase(textView.getText().toString())){
                                        view.setTextColor(Color.RED);
                                        view.setBackgroundDrawable(getRadiusBackground(Color.parseColor("#FFD4D4")));
                                    }


                                    break;
                                }
                            }
                        }else {
                            // Manual mode puts the letter into the blank the learner selected.
                            // autoSpell is set back to true afterwards, so only this one letter
                            // skips the automatic order.
                            final TextView view = (TextView)getView().findViewById(nowSelectEmpty);
                            view.setText(textView.getText());

                            if (nowWordSpellLength == wordSExercisesBean.getTitle().length() - knowRange) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int b = 0; b < wordSExercisesBean.getTitle().length(); b++) {
                                    final TextView textView = (TextView) getView().findViewById(b);
                                    stringBuilder.append(textView.getText());
                                }
                                if (stringBuilder.toString().toLowerCase().equals(wordSExercisesBean.getTitle().toLowerCase())) {
                                    showCheck(true);
                                    isCorrect = true;
                                    isCheck = true;
                                }else {

                                    for (int c = knowRange; c < wordSExercisesBean.getTitle().length(); c++) {
                                        final TextView textView = (TextView) getView().findViewById(c);
                                        if (! textView.getText().equals(String.valueOf(wordSExercisesBean.getTitle().charAt(c)))) {
                                            textView.setTextColor(Color.RED);
                                        }
                                    }
                                    isCheck = true;
                                    showCheck(false);
                                    resultLayout.setBackgroundDrawable(getBottomFalseBackground());
                                    AnimatorUtil.animateOpen(resultLayout,resultLayout.getHeight());
                                    check.setVisibility(View.VISIBLE);
                                    isCorrect = false;
                                }
                            }

                            autoSpell = true;
                        }

                        // A used tile is greyed and made unclickable until clearing its blank
                        // re-enables it, so each tile is placed at most once at a time.
                        textView.setTextColor(getResources().getColor(R.color.text_gray_light));
                        textView.setClickable(false);
                    }
                });
                optionLayout.addView(textView);
                // Removes by index (the int overload), matching the random pick above.
                wordLetter.remove(random);
            }
        }
    }

    /**
     * Builds a new rounded fill (30px radius) on each call, so blanks and tiles never share one
     * drawable.
     */
    private GradientDrawable getRadiusBackground(int color){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(30);
        return drawable;
    }
    /**
     * While isCheck is true the check button means continue: it resets isCheck, relabels the
     * button, and reports isCorrect to the listener. Otherwise it grades the selected option.
     * Setting correctOption and rebinding makes the adapter paint the right and wrong colours.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkanswer) {
            if (isCheck) {
                isCheck = false;
                check.setText("提交");
                listener.onClick(isCorrect);
                return;
            }

            // In spelling mode currentOption is never set, so pressing check before the word is
            // complete only shows this prompt.
            if (currentOption == -1) {
                Toast.makeText(getContext(), "请选择答案", Toast.LENGTH_SHORT).show();
                return;
            }


            isCheck = true;
            correctOption = wordSExercisesBean.getAnswer();
            adapter.notifyDataSetChanged();
            check.setText("继续");
            if (wordSExercisesBean.getFunction() == 4) {
                title.setVisibility(View.VISIBLE);
            }
            // For example, with answer 2 and selection 0 the wrong branch runs: a red panel, the
            // wrong-answer button style, and isCorrect false.
            if (currentOption == correctOption) {
                showCheck(true);
                resultLayout.setBackgroundDrawable(getBottomCorrectBackground());
                AnimatorUtil.animateOpen(resultLayout, resultLayout.getHeight());
                isCorrect = true;
            } else {
                showCheck(false);
                resultLayout.setBackgroundDrawable(getBottomFalseBackground());
                AnimatorUtil.animateOpen(resultLayout, resultLayout.getHeight());
                check.setBackgroundResource(R.drawable.false_submit_bg);
                isCorrect = false;
            }
        }else if (v.getId() == R.id.playAudio) {
            // Playback is left to the host; setIcon lets it show the playing state.
            listener.onPlay();
        }
    }

    /**
     * Rebinds the picture options, for example after their image files become available. Only
     * types 4 and 5 show pictures, which also keeps the call away from spelling mode, where no
     * adapter exists.
     */
    public void  refreshPicture() {
        if (wordSExercisesBean.getFunction() == 4 || wordSExercisesBean.getFunction() == 5) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one item per options entry. Each bind reads the fragment's currentOption,
     * correctOption and isCheck, so every change to them is followed by notifyDataSetChanged.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {
        private Context context;
        public OptionsAdapter(Context context) {
            this.context = context;
        }
        @NonNull
        @Override
        public OptionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exercises, parent, false);
            return new OptionsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsAdapter.ViewHolder holder, int position) {
            // Text types show the entry as is. Picture types expect three "|"-separated parts: a
            // picture source, a cached-file name and a caption. Entries with any other part count
            // keep the item layout's defaults.
            if (wordSExercisesBean.getFunction() < 4) {
                holder.option.setText(options.get(position));
            } else {
                String[] split = options.get(position).split("\\|");
                if (split.length == 3) {
                    holder.option.setVisibility(View.GONE);
                    holder.option_text.setVisibility(View.VISIBLE);
                    holder.option_text.setText(split[2]);
                    holder.option_img.setVisibility(View.VISIBLE);
                    getPicture(split[0], split[1], holder.option_img);
                    // The cast holds because picture types always use the grid manager.
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    params.setMargins(5, 5, 5, 5);
                    holder.itemView.setLayoutParams(params);
                }
            }
            // The selection highlight is applied first. After grading, the result colours below
            // override it.
            if (position == currentOption) {
                holder.itemView.setBackgroundDrawable(getSelectBackground());
            } else {
                holder.itemView.setBackgroundDrawable(getNormalBackground());
            }
            holder.option.setTextColor(Color.parseColor("#666666"));

            // Runs only after grading, when correctOption is no longer -1. A wrong pick turns red
            // with a cross, and the correct option always turns green with a tick. With answer 2
            // and pick 0, item 0 is red, item 2 is green, and the others keep the normal grey.
            if (currentOption != -1 && correctOption != -1) {
                if (correctOption != currentOption && currentOption == position) {
                    holder.itemView.setBackgroundDrawable(getFalseBackground());
                    holder.option.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.option_text.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.result.setImageResource(R.drawable.ic_close_white);
                } else if (correctOption == currentOption && currentOption == position) {
                    holder.itemView.setBackgroundDrawable(getCorrectBackground());
                    holder.option.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.option_text.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.result.setImageResource(R.drawable.ic_ture);
                }

                if (position == correctOption) {
                    holder.itemView.setBackgroundDrawable(getCorrectBackground());
                    holder.option.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.option_text.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.result.setImageResource(R.drawable.ic_ture);
                }

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once graded, taps are ignored. Tapping the selected option again clears the
                    // selection to -1.
                    if (isCheck) {
                        return;
                    }
                    if (currentOption != position) {
                        currentOption = position;
                    }else {
                        currentOption = -1;
                    }
                    // Instant mode grades the tap at once. A correct tap advances through
                    // showCheck's end callback, while a wrong one opens the panel and shows the
                    // continue button.
                    if (function == 1){
                        isCheck = true;
                        correctOption = wordSExercisesBean.getAnswer();

                        if (position == correctOption) {
                            showCheck(true);
                            isCorrect = true;
                        }else {
                            showCheck(false);
                            resultLayout.setBackgroundDrawable(getBottomFalseBackground());
                            AnimatorUtil.animateOpen(resultLayout,resultLayout.getHeight());
                            check.setVisibility(View.VISIBLE);
                            isCorrect = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * Option backgrounds, each built fresh with 20px corners: normal grey, selected white with
         * a 6px blue stroke, wrong red, correct green.
         */
        private GradientDrawable getNormalBackground() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(20);
            return background;
        }

        private GradientDrawable getSelectBackground() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFFFFF"));
            background.setStroke(6, Color.parseColor("#1cb0f6"));
            background.setCornerRadius(20);
            return background;
        }

        private GradientDrawable getFalseBackground() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FA7C7C"));
            background.setCornerRadius(20);
            return background;
        }

        private GradientDrawable getCorrectBackground() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#57CC02"));
            background.setCornerRadius(20);
            return background;
        }

        /**
         * Caches the item views: option for text types, option_img and option_text for picture
         * types, and result for the tick or cross icon.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView option;
            private ImageView option_img;
            private TextView option_text;
            private ImageView result;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                option = (TextView) itemView.findViewById(R.id.option);
                option_img = itemView.findViewById(R.id.option_img);
                option_text =  itemView.findViewById(R.id.option_text);
                result = itemView.findViewById(R.id.ic_result);
            }
        }
    }



    /**
     * onClick receives the grading result when the learner continues, or after a correct answer in
     * instant mode. onPlay is raised by the audio button.
     */
    public interface onNextPageListener {
        void onClick(boolean result);
        void onPlay();
    }


    public void setOnNextPageListener(onNextPageListener listener) {
        this.listener = listener;
    }

    /**
     * Prefers a local copy at the app's files dir under wordPicture/<name>.jpg and otherwise loads
     * from the given source. Both paths fit the image centred into the view.
     */
    private void getPicture(String url, String name, ImageView view) {
        File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + name + ".jpg");
        if (file.isFile()) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(file.getAbsoluteFile()).fitCenter();
            requestBuilder.into(view);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(url).fitCenter();
            requestBuilder.into(view);
        }
    }


    /**
     * Scales the icon from 0 to full size over 500 ms with a spring interpolator, then hides it.
     * Callers set isCorrect right after calling this, and that still works: the end callback,
     * which forwards isCorrect in instant mode, only runs once the animation has finished.
     */
    public void showCheck(Boolean correct){

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(ivCheck,
                "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(ivCheck,
                "scaleY", 0.0f, 1.0f);

        final AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(500);
        scaleDown.setInterpolator(new OralPlayActivity.SpringScaleInterpolator(0.6f));

        scaleDown.playTogether(scaleDownX,scaleDownY);
        if (correct) {
            ivCheck.setImageResource(R.drawable.ic_word_exercises_corrent);
        }else {
            ivCheck.setImageResource(R.drawable.ic_word_exercises_wrong);

        }

        ivCheck.setVisibility(View.VISIBLE);
        // Raises the icon above its siblings so the options or tiles cannot cover it.
        ivCheck.bringToFront();

        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivCheck.setVisibility(View.INVISIBLE);

                if (function == 1 && correct){
                    listener.onClick(isCorrect);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleDown.start();
    }


    /**
     * Bottom panel backgrounds are semi-transparent green (correct) or red (wrong). The radii come
     * in x,y pairs from top-left clockwise, so only the top corners are rounded, by 50.
     */
    private GradientDrawable getBottomCorrectBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC90EE90"));
        background.setCornerRadii(new float[]{50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f});
        return background;
    }

    private GradientDrawable getBottomFalseBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CCF08080"));
        background.setCornerRadii(new float[]{50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f});
        return background;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
