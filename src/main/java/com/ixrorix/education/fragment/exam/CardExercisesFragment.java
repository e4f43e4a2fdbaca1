/*
 * Shows one multiple-choice exam question, read in onCreate from the "bean" argument, and lets the
 * learner pick, grade and save it. init fills the headline, optional title image, subtitle and
 * "index/total" counter. It then binds the options list, as a two-column grid for image options or
 * a vertical list for text options. While the question has text to read aloud, the options stay
 * hidden until playTitle finishes speaking. The nested adapter holds the selection and grading
 * state. Pressing next once grades the choice, shows an animated check mark and the explanation,
 * and pressing it again passes the result to the host through getOnNextPage. The collect button
 * saves a snapshot of the question as a PNG and stores a wrong-question record in the database.
 */
package com.ixrorix.education.fragment.exam;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.exam.MultipleChoice;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.databinding.ItemCardExercisesBinding;
import com.ixrorix.math.activity.OralPlayActivity;
import com.ixrorix.math.utils.VerticalItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//选择题
public class CardExercisesFragment   extends  ExamFragment<ItemCardExercisesBinding> {
    private final static String TAG = "CardExercisesFragment";

    /**
     * Set only from the "bean" argument in onCreate, yet init reads it with no null check, so the
     * fragment must be created with that argument present.
     */
    private MultipleChoice bean;

    /**
     * Built once by showCheck and reused on later calls; onDestroyView cancels it and clears it so
     * a new view gets a fresh animator.
     */
    AnimatorSet set;

    /**
     * Result of the latest grading; the second press of next hands it to getOnNextPage.
     */
    boolean isCorrect = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = bundle.getParcelable("bean");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    private void init() {
        if (bean.getHeadline() != null && bean.getHeadline().length() > 0) {
            getBinding().tvHeadline.setText(bean.getHeadline());
        }
        if (bean.getTitleImageUrl() != null && bean.getTitleImageUrl().length() > 0) {
            getBinding().titleImage.setVisibility(View.VISIBLE);
            Glide.with(requireContext()).load(bean.getTitleImageUrl()).into(getBinding().titleImage);
        }
        if (bean.getTitle() != null && bean.getTitle().length() > 0) {
            getBinding().subTitle.setText(bean.getTitle());
        }
        getBinding().tvPosition.setText(bean.getIndex()+"/"+bean.getAllQuesSize());
        List<String> option = bean.getOptions();
        List<String> imgOption = bean.getImageOptions();

        //处理网格布局
        if (imgOption != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            getBinding().options.setLayoutManager(layoutManager);
            OptionsAdapter adapter=new OptionsAdapter(getContext(), bean);
            getBinding().options.setAdapter(adapter);
        }

        //处理线性布局
        if (option != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            getBinding().options.setLayoutManager(manager);
            getBinding().options.addItemDecoration(new VerticalItemDecoration(0, 15, 0, getContext()));
            OptionsAdapter optionsAdapter=new OptionsAdapter(getContext(),bean);
            getBinding().options.setAdapter(optionsAdapter);
        }

        String result = bean.getResult();
        if (result != null && result.length() > 0) {
            getBinding().answerExplain.setText(result);
        }

        //如果为空代表不需要朗读
        if (bean==null) {
            showAnswerView();
        } else {
            // A non-empty read-aloud text keeps the options hidden; playTitle reveals them once
            // playback ends, otherwise they show at once.
            if (bean.getTtsText() != null && bean.getTtsText().length()!=0) {
                hideAnswerView();
            } else  {
                showAnswerView();
            }
        }
    }

    private void showAnswerView(){
        getBinding().options.setVisibility(View.VISIBLE);
    }

    private void hideAnswerView() {
        getBinding().options.setVisibility(View.GONE);
    }

    /**
     * 播放页面的文案
     */
    @Override
    public void playTitle() {
        // The callback runs when play has finished reading the text and reveals the options that
        // init hid; it returns null to satisfy the callback's return type.
        if (bean!= null && bean.getTtsText() != null && bean.getTtsText().length()!=0) {
            play(bean.getTtsText(), () -> {
                showAnswerView();
                return null;
            });
        } else {
            Log.d(TAG, "play: 没有朗读文案");
            return;
        }
    }

    /**
     * The panel appears only when an explanation exists. The grading path passes !isCorrect, so
     * the explanation is read aloud only after a wrong answer.
     */
    public void showExplain(boolean isRead) {
        String result = bean.getResult();
        if (result!= null && result.length()>0) {
            getBinding().explainView.setVisibility(View.VISIBLE);
            if (isRead) {
                play(result, null);
            }
        }
    }

    public void showCheck(Boolean isRight) {
        if (isRight) {
            getBinding().ivCheck.setImageResource(R.drawable.icon_correct);
        } else {
            getBinding().ivCheck.setImageResource(R.drawable.icon_wrong);
        }
        // The icon resource is set on every call, but the animator and its end listener are
        // created only on the first call.
        if (set == null) {
            // Both axes scale from 0 to 1 together over 1000 ms, with the spring interpolator
            // (factor 0.6) giving the bounce.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(getBinding().ivCheck, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(getBinding().ivCheck, "scaleY", 0.0f, 1.0f);
            //弹性动画
            set = new AnimatorSet();
            set.setDuration(1000);
            set.setInterpolator(new OralPlayActivity.SpringScaleInterpolator(0.6f));
            set.playTogether(animatorX, animatorY);
            //显示结果
            getBinding().ivCheck.setVisibility(View.VISIBLE);
            // Raises the icon above its siblings so the option list does not cover it.
            getBinding().ivCheck.bringToFront();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The icon is hidden again as soon as the pop-in finishes.
                    getBinding().ivCheck.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        set.start();
    }

    /**
     * Writes the bitmap as a PNG to outPan on a separate thread, so the caller returns before the
     * file exists. An IOException is only printed, and the caller is not told.
     */
    public void saveMyBitmap(final Bitmap bitmap, final String outPan) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File f = new File(outPan);
                try {
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise touch the binding of a view that is being destroyed.
        if (set!= null && set.isRunning()) {
            set.removeAllListeners();
            set.cancel();
        }
        set = null;
        super.onDestroyView();
    }

    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {
        private final Context context;

        /**
         * Image URLs when the image list is non-empty, otherwise the text options.
         */
        private final List<String> options;
        /**
         * Only the first entry of the answer array is graded; with no answers it is -1, which
         * matches no position.
         */
        private final  int correctOption;

        /**
         * -1 means nothing chosen yet; next does nothing until a row is tapped.
         */
        private int chooseOption = -1;
        /**
         * Once true, option taps are ignored and next moves on instead of grading.
         */
        private Boolean isFinish = false;

        /**
         * Snapshot of the question area, taken on the first tap or on collect, whichever comes
         * first.
         */
        private Bitmap questionBitmap = null;

        public OptionsAdapter(Context context, MultipleChoice multipleChoice) {
            this.context = context;

            List<String> imgOption = multipleChoice.getImageOptions();
            if (imgOption != null &&imgOption.size()>0) {
                this.options = imgOption;
            } else {
                this.options = multipleChoice.getOptions();
            }

            int[] answers = multipleChoice.getAnswer();
            if (answers != null && answers.length >0) {
                this.correctOption =answers[0];
            } else {
                this.correctOption = -1;
            }
        }

        @NonNull
        @Override
        public OptionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exercises, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsAdapter.ViewHolder holder, int position) {
            // An option counts as an image when its string contains ".jpg" or ".png", so "cat.png"
            // loads into the image view while "Apple" becomes text.
            if (options.get(position).contains(".jpg") || options.get(position).contains(".png")) {
                holder.ivOption.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(options.get(position))
                        .fitCenter();
                requestBuilder.into(holder.ivOption);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                int leftMargin = 5;
                int topMargin = 5;
                int rightMargin = 5;
                int bottomMargin = 5;
                // GridLayoutManager.LayoutParams extends RecyclerView.LayoutParams, so both
                // branches set the same 5-pixel margin on every side.
                if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                } else
                    ((RecyclerView.LayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            } else {
                holder.tvOption.setText(options.get(position));
            }

            // After grading, a wrong pick turns red with a cross, and the correct row always turns
            // green with a tick. For example, with choice 1 and answer 2, row 1 is red and row 2
            // is green.
            if (isFinish) {
                if (chooseOption == position && chooseOption != correctOption) {
                    holder.itemView.setBackground(getFalseBackground());
                    holder.tvOption.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.icResult.setImageResource(R.drawable.ic_close_white);
                }
                if (position == correctOption) {
                    holder.itemView.setBackground(getCorrectBackground());
                    holder.tvOption.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.icResult.setImageResource(R.drawable.ic_ture);
                }
            } else {
                // Before grading, the chosen row gets a white fill with a blue stroke and black
                // text, and every other row gets the grey normal style.
                if (chooseOption == position) {
                    holder.itemView.setBackground(getSelectBackground());
                    holder.tvOption.setTextColor(Color.parseColor("#000000"));
                } else {
                    holder.itemView.setBackground(getNormalBackground());
                    holder.tvOption.setTextColor(Color.parseColor("#666666"));
                }
            }

            holder.itemView.setOnClickListener(view -> {
                if (isFinish) {
                    return;
                }
                // The snapshot is taken before chooseOption changes and the rows are rebound, so
                // it shows the question before any selection.
                if (questionBitmap == null) {
                    questionBitmap = CompletionFragment.Companion.toBitmap(getBinding().questionLayout);
                }
                // The first selection switches next to its active background.
                if (chooseOption == -1) {
                    getBinding().next.setBackgroundResource(R.drawable.explain_ok_bg);
                }
                chooseOption = position;
                // Every row is rebound so the previously chosen row loses its highlight.
                notifyDataSetChanged();
            });

            // Reassigned on every bind, and each listener closes over the same adapter state, so
            // whichever was set last behaves the same. A press with no choice does nothing, a
            // press with a choice grades, and a press after grading reports isCorrect to the host.
            getBinding().next.setOnClickListener(view -> {
                if (isFinish) {
                    if (getOnNextPage() != null) {
                        getOnNextPage().invoke(isCorrect);
                    }
                } else {
                    if (chooseOption != -1) {
                        isFinish = true;
                        getBinding().next.setText(getString(R.string.continue_answer));
                        if (chooseOption == correctOption) {
                            showCheck(true);
                            isCorrect = true;
                        } else {
                            showCheck(false);
                            isCorrect = false;
                        }
                        showExplain(!isCorrect);
                        notifyDataSetChanged();
                    }
                }
               });

            // 收集错题
            getBinding().collectExerise.setOnClickListener(view -> {
                final Context context = view.getContext();
                // The file goes in the app's external Pictures directory, named by the current
                // time in milliseconds.
                String outPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + System.currentTimeMillis() + ".png";
                // 未选择选项时题目截图尚未生成
                if (questionBitmap == null) {
                    questionBitmap = CompletionFragment.Companion.toBitmap(getBinding().questionLayout);
                }
                // The database insert below starts without waiting for this background write to
                // finish.
                saveMyBitmap(questionBitmap, outPath);
                String result = bean.getResult();
                String answer;
                // The stored answer is the explanation if there is one, otherwise the text of the
                // correct option. For example, with no explanation and correctOption 2, it is
                // options.get(2); with no answer at all, it is "".
                if (result != null && result.length() >0) {
                    answer = result;
                } else {
                    answer = correctOption >= 0 ? options.get(correctOption) : "";
                }
                List<String>  knowledge = new ArrayList<>();
                knowledge.add(getExamTitle());
                // The record holds the image path, the answer, the subject, a one-item knowledge
                // list with the exam title, and the question-type label.
                ReviewWrongEntity reviewWrong = new ReviewWrongEntity(outPath,answer,getSubject(),knowledge,"选择题");
                // The insert runs on the io scheduler, and the toast and collected icon appear on
                // the main thread once it completes.
                DatabaseSingleton.Companion.getInstance(context).daoReviewWrong().insert(reviewWrong)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Throwable {
                                Toast.makeText(context, "已添加到错题本", Toast.LENGTH_SHORT).show();
                                getBinding().collectExerise.setImageResource(R.mipmap.icon_collected);
                            }
                        });
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are simply the row positions.
            return position;
        }

        /**
         * Each call builds a new drawable with a 20-pixel corner radius, so no row shares a
         * background object with another.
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
            background.setStroke(6,Color.parseColor("#1cb0f6"));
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
         * ivOption and icResult are looked up on every row, but only image options and graded rows
         * make use of them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvOption;
            private ImageView ivOption;
            private ImageView icResult;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOption = itemView.findViewById(R.id.option);
                ivOption = itemView.findViewById(R.id.option_img);
                icResult = itemView.findViewById(R.id.ic_result);
            }
        }

    }
}
