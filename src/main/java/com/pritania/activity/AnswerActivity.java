/*
 * A quiz screen. initLayout wires four option views and requests QUESTION_COUNT questions. On a
 * good reply, showQuestion displays one question at a time. A tap goes to choose, which scores it,
 * colors the right and wrong options, and after 800 ms calls next, which moves on or opens the
 * result page. index, success and answered are the shared state; answered blocks a second tap
 * until the next question is drawn.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.QuestionBean;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The quiz: questions from Constant.GET_PK_QUES, one at a time; after the last one
 * AnswerResultActivity gets the number answered right as extra "success".
 */
public class AnswerActivity extends BaseActivity {
    /**
     * This is sent as the "count" parameter; the screen then uses however many questions come
     * back.
     */
    private static final int QUESTION_COUNT = 5;

    private TextView tvProgress;
    private TextView tvQuestion;
    private final TextView[] tvOptions = new TextView[4];
    private List<QuestionBean.Question> questions;
    private int index;
    private int success;
    /**
     * True from a tap until showQuestion draws the next question.
     */
    private boolean answered;

    @Override
    protected int getLayout() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initLayout() {
        initToolBar("答题赢金币", "", null);
        tvProgress = findViewById(R.id.tv_progress);
        tvQuestion = findViewById(R.id.tv_question);
        int[] ids = {R.id.tv_option_1, R.id.tv_option_2, R.id.tv_option_3, R.id.tv_option_4};
        for (int i = 0; i < ids.length; i++) {
            final int option = i;
            tvOptions[i] = findViewById(ids[i]);
            // Each listener captures its own option index, 0 to 3.
            tvOptions[i].setOnClickListener(v -> choose(option));
        }
        queryQuestions();
    }

    private void queryQuestions() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(QUESTION_COUNT));
        // GET_PK_QUES is a full URL; MyHttpUtil adds the host itself.
        String path = Constant.GET_PK_QUES.substring(BaseHttpConfig.HOST_PROMISUS.length());
        MyHttpUtil.post(path, params).execute(new ClassCallBack<Result<QuestionBean>>() {
            @Override
            public void onResponse(Result<QuestionBean> response, int id) {
                loadingDialog.cancel();
                // Questions are shown only for result code 1 with a non-empty list. Otherwise the
                // server message is toasted, or a default text if the message is empty.
                if (response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null && !response.getResultBody().getList().isEmpty()) {
                    questions = response.getResultBody().getList();
                    showQuestion();
                } else {
                    tvQuestion.setText("暂无题目");
                    ToastUtil.show(TextUtils.isEmpty(response.getResultMsg()) ? "获取失败，请稍后再试哦~" : response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                tvQuestion.setText("阿哦，网络丢失了~");
            }
        });
    }

    private void showQuestion() {
        QuestionBean.Question question = questions.get(index);
        answered = false;
        // For example, index 0 of 5 questions with none right shows "第1/5题  答对0题".
        tvProgress.setText(String.format("第%d/%d题  答对%d题", index + 1, questions.size(), success));
        tvQuestion.setText(question.getTitle());
        for (int i = 0; i < tvOptions.length; i++) {
            // Options beyond the list's size, or all four when there are no options, are hidden so
            // that they cannot be tapped.
            boolean has = question.getOptions() != null && i < question.getOptions().size();
            tvOptions[i].setVisibility(has ? View.VISIBLE : View.GONE);
            tvOptions[i].setText(has ? question.getOptions().get(i) : "");
            tvOptions[i].setBackgroundResource(R.color.white);
        }
    }

    private void choose(int option) {
        // This ignores taps before the questions arrive and repeat taps on an answered question.
        if (questions == null || answered) return;
        answered = true;
        int answer = questions.get(index).getAnswer();
        if (option == answer) {
            success++;
        } else {
            // A wrong pick turns pink. The correct option is then colored green, but only if its
            // index fits the four views.
            tvOptions[option].setBackgroundResource(R.color.color_text_pink);
        }
        if (answer >= 0 && answer < tvOptions.length) {
            tvOptions[answer].setBackgroundResource(R.color.green_07D11B);
        }
        // The delay leaves the colors visible before the next question replaces them.
        tvQuestion.postDelayed(this::next, 800);
    }

    private void next() {
        // If the user has left the screen during the delay, nothing more is drawn or started.
        if (isFinishing()) return;
        index++;
        if (index < questions.size()) {
            showQuestion();
        } else {
            // After the last question, the result page gets the count of right answers and this
            // screen closes.
            Intent intent = new Intent(this, AnswerResultActivity.class);
            intent.putExtra("success", success);
            startActivity(intent);
            finish();
        }
    }
}
