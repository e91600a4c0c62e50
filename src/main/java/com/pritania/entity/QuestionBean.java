/*
 * Holds the quiz questions as a list, each with a title, its option strings and the index of the
 * right option.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Body of Constant.GET_PK_QUES: the quiz questions.
 */
public class QuestionBean {
    private List<Question> list;

    public List<Question> getList() {
        return list;
    }

    public static class Question {
        private String title;
        /**
         * Options in display order. The answer index points into this list, so both must come from
         * the same question.
         */
        private List<String> options;
        /**
         * Index of the right option.
         */
        private int answer;

        public String getTitle() {
            return title;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getAnswer() {
            return answer;
        }
    }
}
