/*
 * Holds the parsed FAQ reply: a code of 0 with non-null data is shown by CommonProActivity as
 * question-and-answer text, and any other reply shows the message as a toast.
 */
package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Reply to the FAQ request: a list of questions with their answers.
 */
public class FaqModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
