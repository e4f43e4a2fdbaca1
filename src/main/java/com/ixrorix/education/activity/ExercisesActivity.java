/*
 * Runs a quiz. Each exam in the list becomes a prebuilt question fragment in a pager that the user
 * cannot swipe. A question's answer callback advances the pager and counts correct answers. After
 * the last question it computes a percentage score, stores it, returns it as a result and shows a
 * pass or fail dialog. Page selection drives the spoken question title, an animated progress bar
 * scaled by ten per question and the "n/total" label. The answered and correct counters live on
 * the adapter and survive recreation through the saved-instance bundle. A side drawing pad slides
 * open and closed by animating its width.
 */
package com.ixrorix.education.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.exam.Exam;
import com.ixrorix.education.fragment.exam.ExamFragment;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.view.PaintView;

import java.util.ArrayList;

public class ExercisesActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "ExercisesActivity";
    private ViewPager2 exercisesView;
    private ExercisesAdapter exercisesAdapter;
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Obtained once when the activity is constructed. Both the answer callback and onPause use it
     * to stop speech that is still playing.
     */
    private final SpeechSynthesizer mTts = SpeechSynthesizer.getSynthesizer();
    private PaintView paintView;
    private ImageView paintViewController;
    private ImageView fresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        // Supplies the exam id, title, subject and question list that the adapter is built from.
        ExercisesVM vm = new ViewModelProvider(this).get(ExercisesVM.class);
        initView();
        exercisesAdapter = new ExercisesAdapter(this, vm.getId(), vm.getExamTitle(), vm.getSubject(), vm.getExams());
        // Restores the counters after recreation so scoring continues from where it was; on a
        // fresh start both stay 0. The keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            exercisesAdapter.currentPosition = savedInstanceState.getInt("exercises_answered", 0);
            exercisesAdapter.correct = savedInstanceState.getInt("exercises_correct", 0);
        }
        // Swiping is disabled, so the pager only moves when an answer callback calls
        // setCurrentItem. Up to three pages on each side are kept alive off screen.
        exercisesView.setOffscreenPageLimit(3);
        exercisesView.setUserInputEnabled(false);
        exercisesView.setAdapter(exercisesAdapter);
        exercisesView.registerOnPageChangeCallback(onPageSelect);
        // Progress is counted in tenths of a question so the animation moves in finer steps; five
        // questions give a maximum of 50.
        progressBar.setMax(exercisesAdapter.fragments.size() * 10);
    }

    private void initView() {
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        progressBar = findViewById(R.id.progressstyle);
        tvProgress = findViewById(R.id.tvProgress);
        exercisesView = findViewById(R.id.exercisesView);
        paintView = findViewById(R.id.paintView);
        paintViewController = findViewById(R.id.view_control);
        paintViewController.setOnClickListener(this);
        fresh = findViewById(R.id.refreshPaint);
        fresh.setOnClickListener(this);
        paintViewController.setVisibility(View.GONE);
        fresh.setVisibility(View.GONE);
    }

    /**
     * 设置横向滚段的值
     *
     * @param start    开始的值
     * @param position 结束的值
     */
    private void setProgressbar(int start, int position) {
        // Animates from the bar's current value to position * 10 over 800 ms. With five questions,
        // selecting page 2 moves toward 20 of 50, and the final call with the question count fills
        // the bar to 50.
        ValueAnimator animator = ValueAnimator.ofInt(start, position * 10);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            progressBar.setProgress(progress);
        });
        animator.start();
    }

    private final ViewPager2.OnPageChangeCallback onPageSelect = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the question title aloud, animates the bar toward the selected page and shows
            // a one-based counter; page index 2 of 5 shows "3/5".
            Log.d(TAG, "onPageSelected: " + position);
            ArrayList<ExamFragment<?>> fragments = exercisesAdapter.fragments;
            fragments.get(position).playTitle();
            setProgressbar(progressBar.getProgress(), position);
            String progress = (position + 1) + "/" + fragments.size();
            tvProgress.setText(progress);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds every question fragment up front and hands out those same instances, so
     * createFragment never makes a new one. The item count follows the exam list, which the
     * fragment list matches one to one.
     */
    class ExercisesAdapter extends FragmentStateAdapter {
        ArrayList<ExamFragment<?>> fragments = new ArrayList<>();
        ArrayList<Exam> mData;
        /**
         * currentPosition counts answered questions and doubles as the index of the next page;
         * correct counts right answers. The activity reads and writes both for state saving.
         */
        private int currentPosition = 0;
        private int correct = 0;

        public ExercisesAdapter(@NonNull FragmentActivity fragmentActivity, String id, String title, String subject, ArrayList<Exam> exams) {
            super(fragmentActivity);
            this.mData = exams;
            for (Exam data : this.mData) {
                ExamFragment<?> fragment = ExamFragment.Companion.newInstance(data);
                fragment.setExamTitle(title);
                fragment.setSubject(subject);
                // Runs when a question is answered. The counter is bumped first, so after
                // answering page 0 it is 1 and the pager moves to page 1; once it reaches the list
                // size, the quiz ends.
                fragment.setOnNextPage(isCorrect -> {
                    currentPosition++;
                    if (isCorrect) correct++;
                    if (currentPosition < mData.size()) {
                        exercisesView.setCurrentItem(currentPosition, true);
                    } else {
                        setProgressbar(progressBar.getProgress(), mData.size());
                        // Percentage truncated toward zero: 7 correct out of 9 gives 77.7, stored
                        // as 77. The list has at least one entry here, since the callback comes
                        // from one of its fragments.
                        int accuracy = (int) (((float) correct) / mData.size() * 100);
                        // The score is saved only when an exam id was supplied. It is also put on
                        // the result intent under "score" with result code 0.
                        if (id != null) PrefUtils.setScore(ExercisesActivity.this, id, accuracy);
                        // 返回分数
                        Intent intent = new Intent();
                        intent.putExtra("score", accuracy);
                        setResult(0, intent);
                        String ScoreTitle, msg;
                        // A score of 60 or more picks the congratulating title and message, and
                        // below 60 picks the encouraging one; both embed the percentage.
                        if (accuracy >= 60) {
                            ScoreTitle = "恭喜你";
                            msg = "本次答题正确率"+accuracy+"%，继续保持";
                        }
                        else {
                            ScoreTitle = "很遗憾";
                            msg = "本次答题正确率"+accuracy+"%，再接再厉";
                        }
                        // Only the positive button ends the activity; the negative handler does
                        // nothing.
                        DialogUIUtils.showAlert(ExercisesActivity.this,
                                ScoreTitle,
                                msg,
                                false, false, new DialogUIListener() {
                                    @Override
                                    public void onPositive() {
                                        finish();
                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                }).show();
                    }
                    // 正在播报时停止
                    if (mTts.isSpeaking()) {
                        mTts.stopSpeaking();
                    }
                    return null;
                });
                fragments.add(fragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    @Override
    public void onClick(View v) {
        // The pen toggle opens the pad when it is not visible and closes it otherwise. Opening
        // also raises the toggle above the pad and swaps its icon. The refresh button wipes the
        // drawing.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.view_control) {
            if (paintView.getVisibility() == View.VISIBLE) {
                animateClose(paintView);
            } else {
                animateOpen(paintView);
                paintViewController.bringToFront();
                Glide.with(this).load(R.drawable.edit_icon).into(paintViewController);
            }
        } else if (v.getId() == R.id.refreshPaint) {
            paintView.clear();
        }

    }

    /**
     * Makes the pad visible before growing its width from 0 to the full screen width, so the
     * growth is seen. The refresh button appears only after the animation ends.
     */
    private void animateOpen(PaintView paintView) {
        paintView.setVisibility(View.VISIBLE);
        int screenWeight = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        ValueAnimator valueAnimator = createDropAnimator(paintView, 0, screenWeight);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fresh.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Reverse of animateOpen. The refresh button hides and the toggle icon switches back at once,
     * then the width shrinks to 0. The pad turns invisible only at the end, so a toggle during the
     * shrink still sees it as visible.
     */
    private void animateClose(PaintView paintView) {
        fresh.setVisibility(View.INVISIBLE);
        Glide.with(ExercisesActivity.this).load(R.drawable.collect_edit_tag).into(paintViewController);
        int screenWeight = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        ValueAnimator valueAnimator = createDropAnimator(paintView, screenWeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paintView.setVisibility(View.INVISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Returns an unstarted 400 ms animator that rewrites the view's layout width on each frame.
     * Callers add their end listeners before starting it.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawing pad and leaves the screen only when the pad is not
        // visible.
        if (paintView.getVisibility() == View.VISIBLE) {
            animateClose(paintView);
        } else super.onBackPressed();
    }

    public static void startUp(Context context, String examId, String title, String subject, ArrayList<Exam> exams) {
        context.startActivity(getStartUpIntent(context, examId, title, subject, exams));
    }

    /**
     * Packs the exam id, title, subject and question list into extras, with function set to 2;
     * startUp launches this same intent.
     */
    public static Intent getStartUpIntent(Context context, String examId, String title, String subject, ArrayList<Exam> exams) {
        Intent intent = new Intent(context, ExercisesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("title", title);
        bundle.putString("subject", subject);
        bundle.putParcelableArrayList("list", exams);
        bundle.putInt("function", 2);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech when the screen leaves the foreground so a question title does not keep
        // playing.
        if (this.mTts != null && mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the two counters under the keys that onCreate reads back.
        outState.putInt("exercises_answered", exercisesAdapter.currentPosition);
        outState.putInt("exercises_correct", exercisesAdapter.correct);
    }
}
