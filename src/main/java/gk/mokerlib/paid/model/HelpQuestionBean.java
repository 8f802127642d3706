/*
 * Read-only pair of question text and answer text, with getters only.
 */
package gk.mokerlib.paid.model;

public class HelpQuestionBean {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
