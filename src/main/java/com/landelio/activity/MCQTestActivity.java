/*
 * Runs one mock test question by question and records the chosen option for each question id in
 * resultData, which is written as JSON into the attempt's result row. onCreate narrows the
 * category query to this test, asks TaskManager for the questions and, outside solution mode,
 * creates a result row; the questions arrive in onQuestionsLoaded and the row id and stored
 * answers in onTestStarted. Both callbacks redraw through showQuestion, which ignores positions
 * outside the loaded list, so neither depends on the other running first. Every option click
 * writes the whole resultData back to the row; Submit does the same write with submitted set, so
 * that onTestDetailUpdated scores the attempt and opens the result screen.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.landelio.AppSettings;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.tasks.MCQTask;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;
import com.previousyearpaper.R;

import java.util.ArrayList;

/**
 * A mock test ("test_property"): one question at a time. An attempt keeps its answers in its
 * result row (so it can be resumed) and Submit opens the result. In solution mode the stored
 * answers are shown with the right ones and the explanations.
 */
public class MCQTestActivity extends AppCompatActivity implements MCQTest.Presenter {

    /**
     * Option buttons in A to E order; the array index is the option number stored in answers (0 =
     * A), so this order must match getOptions and the letter built from 'A' + i in showQuestion.
     */
    private static final int[] OPTION_IDS = {R.id.mcq_option_a, R.id.mcq_option_b, R.id.mcq_option_c,
            R.id.mcq_option_d, R.id.mcq_option_e};

    private MCQTestProperty property;
    private MCQResultDataBean resultData;
    /**
     * Starts empty so the click handlers and showQuestion can safely run before onQuestionsLoaded
     * replaces it.
     */
    private ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
    /**
     * Position of the question on screen; only showQuestion changes it, and only after its range
     * check.
     */
    private int index;
    /**
     * Id of this attempt's result row, set in onTestStarted; until then it is 0, and
     * updateTestDetail is called with whatever value it holds.
     */
    private long resultId;
    /**
     * Set only by submit; it lets onTestDetailUpdated tell the final write apart from the writes
     * made after each answer.
     */
    private boolean submitted;
    private TaskManager taskManager;
    private TextView tvDirection, tvQuestion, tvAnswer;
    private Button btnSave;
    private final Button[] options = new Button[OPTION_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_test);
        // The screen must be started with this Serializable extra; everything below reads it
        // without a null check.
        property = (MCQTestProperty) getIntent().getSerializableExtra("test_property");
        MCQCategoryProperty category = property.getCategoryProperty();
        // the questions and result rows of this one test
        category.setQuery("cat_id=" + category.getCatId() + " AND mock_test_id=" + property.getTestId());
        // A passed result bean, as when resuming or viewing a solution, keeps its answers;
        // otherwise a new bean starts with an empty answer map. The setters below overwrite the
        // test fields in both cases.
        resultData = property.getResultDataBean() != null ? property.getResultDataBean() : new MCQResultDataBean();
        resultData.setMockHomeBean(property.getMockBean());
        resultData.setMockTestId(property.getTestId());
        resultData.setTestTitle(property.getTestTitle());
        resultData.setTime(property.getTime());
        // Stores the clause just built, e.g. "cat_id=5 AND mock_test_id=12", inside the JSON of
        // the result row.
        resultData.setQuery(category.getQuery());
        setTitle(property.getTestTitle());

        tvDirection = findViewById(R.id.mcq_direction);
        tvQuestion = findViewById(R.id.mcq_question);
        tvAnswer = findViewById(R.id.mcq_answer);
        btnSave = findViewById(R.id.mcq_save);
        for (int i = 0; i < options.length; i++) {
            // A copy of i is needed because the lambda can only capture an effectively final
            // value.
            final int option = i;
            options[i] = findViewById(OPTION_IDS[i]);
            options[i].setOnClickListener(v -> onOptionClick(option));
        }
        // Previous and next pass positions that may be out of range; showQuestion drops them, so
        // the first and last questions simply stay on screen.
        findViewById(R.id.mcq_prev).setOnClickListener(v -> showQuestion(index - 1));
        findViewById(R.id.mcq_next).setOnClickListener(v -> showQuestion(index + 1));
        btnSave.setOnClickListener(v -> toggleSaved());
        findViewById(R.id.mcq_submit).setOnClickListener(v -> submit());
        findViewById(R.id.mcq_submit).setVisibility(property.isSolution() ? View.GONE : View.VISIBLE);

        taskManager = TaskManager.getInstance(this);
        // The presenter passed last answers getCategoryProperty, whose query now selects only this
        // test's rows; the questions come back through onQuestionsLoaded.
        taskManager.fetchTestDetail(this, 0, 0, false, property.isSolution(), true, property.getTestTitle(), null,
                resultData, property, this);
        // Only a real attempt gets a result row, starting with the answers known so far;
        // onTestStarted then receives the row id and its stored data.
        if (!property.isSolution()) {
            taskManager.insertTestResult(property.getTestTitle(), new Gson().toJson(resultData), 0, 0, property.getTestId(), this);
        }
    }

    @Override
    public MCQCategoryProperty getCategoryProperty() {
        return property.getCategoryProperty();
    }

    @Override
    public void onQuestionsLoaded(ArrayList<MCQBaseMockTestBean> list) {
        questions = list;
        // A test with no questions closes the screen straight away, so the rest of the screen can
        // assume the list is not empty once it has loaded.
        if (questions.isEmpty()) {
            MCQUtil.showToastCentre(this, "No questions in this test");
            finish();
            return;
        }
        showQuestion(0);
    }

    @Override
    public void onTestStarted(long resultId, String data) {
        this.resultId = resultId;
        // Stored answers are merged over the current ones, and a stored answer wins for the same
        // question id. Example: current {3:1} and stored {3:2, 7:0} give {3:2, 7:0}.
        MCQResultDataBean saved = MCQUtil.isEmptyOrNull(data) ? null : new Gson().fromJson(data, MCQResultDataBean.class);
        if (saved != null) {
            resultData.getAnswers().putAll(saved.getAnswers());
        }
        // Redraws so that restored choices show; if the questions have not arrived yet,
        // showQuestion returns without doing anything.
        showQuestion(index);
    }

    @Override
    public void onTestDetailUpdated() {
        // Returns unless submit has run, so the writes made after each option click never end the
        // test.
        if (!submitted) return;
        // A question with no stored answer counts as neither right nor wrong. Example: 10
        // questions, 6 answered, 4 of them right gives correct 4 and wrong 2, and numberOfQue is
        // 10.
        int correct = 0, wrong = 0;
        for (MCQBaseMockTestBean question : questions) {
            Integer answer = resultData.getAnswers().get(question.getId());
            if (answer != null) {
                if (isRight(question, answer)) correct++;
                else wrong++;
            }
        }
        // The result screen gets the result row id as testId, with update set, the counts and the
        // same resultData and category.
        AppSettings.getInstance().openMCQResult(this, new MCQTestProperty().setTestId((int) resultId)
                .setTestTitle(property.getTestTitle()).setUpdate(true).setCorrectAns(correct).setWrongAns(wrong)
                .setNumberOfQue(questions.size()).setResultDataBean(resultData).setMockBean(property.getMockBean())
                .setCategoryProperty(property.getCategoryProperty()));
        finish();
    }

    private void onOptionClick(int option) {
        // Solution mode is read only; the empty check keeps questions.get(index) from failing
        // before the questions have loaded.
        if (property.isSolution() || questions.isEmpty()) return;
        // A second click on the same question replaces the earlier choice; no path here removes an
        // answer.
        resultData.getAnswers().put(questions.get(index).getId(), option);
        showQuestion(index);
        // The whole answer map is written after every click, so an attempt that is left half done
        // keeps its answers for resuming.
        taskManager.updateTestDetail(resultData, resultId, this);
    }

    private void submit() {
        submitted = true;
        taskManager.updateTestDetail(resultData, resultId, this);
    }

    private void showQuestion(int position) {
        // Out-of-range positions leave index and the screen unchanged.
        if (position < 0 || position >= questions.size()) return;
        index = position;
        MCQBaseMockTestBean question = questions.get(index);
        String[] texts = getOptions(question);
        Integer answer = resultData.getAnswers().get(question.getId());
        tvDirection.setText(MCQUtil.isEmptyOrNull(question.getDirection()) ? "" : Html.fromHtml(question.getDirection()));
        // The question is prefixed with its 1-based number and the total, e.g. "3/20. ".
        tvQuestion.setText(Html.fromHtml((index + 1) + "/" + questions.size() + ". " + question.getOptionQuestion()));
        for (int i = 0; i < options.length; i++) {
            String mark = "";
            // In solution mode the right option is marked first, so a right choice shows only the
            // right mark and a wrong choice gets the wrong mark. During a test only the chosen
            // option gets a mark.
            if (property.isSolution() && isRight(question, i)) mark = "\u2714 ";
            else if (answer != null && answer == i) mark = property.isSolution() ? "\u2718 " : "\u25CF ";
            options[i].setText(Html.fromHtml(mark + (char) ('A' + i) + ". " + texts[i]));
            // Options whose text MCQUtil.isEmptyOrNull reports as empty are hidden, so a question
            // with four options shows four buttons.
            options[i].setVisibility(MCQUtil.isEmptyOrNull(texts[i]) ? View.GONE : View.VISIBLE);
        }
        // The answer text is set on every redraw but is visible only in solution mode.
        tvAnswer.setVisibility(property.isSolution() ? View.VISIBLE : View.GONE);
        tvAnswer.setText(Html.fromHtml("Answer: " + question.getOptionAns()
                + (MCQUtil.isEmptyOrNull(question.getDescription()) ? "" : "<br>" + question.getDescription())));
        // The label follows the question's in-memory saved flag, which toggleSaved updates.
        btnSave.setText(question.isSaved() ? R.string.mcq_saved : R.string.mcq_save);
    }

    private String[] getOptions(MCQBaseMockTestBean question) {
        return new String[]{question.getOptionA(), question.getOptionB(), question.getOptionC(),
                question.getOptionD(), question.getOptionE()};
    }

    private boolean isRight(MCQBaseMockTestBean question, int option) {
        // The option is compared by its text, not its letter, against optionAns, ignoring case and
        // surrounding spaces; e.g. optionAns "Paris" matches an option " paris". A null option
        // text is never right.
        String text = getOptions(question)[option];
        return text != null && text.trim().equalsIgnoreCase(String.valueOf(question.getOptionAns()).trim());
    }

    private void toggleSaved() {
        if (questions.isEmpty()) return;
        final MCQBaseMockTestBean question = questions.get(index);
        final MCQCategoryProperty category = property.getCategoryProperty();
        // Toggling the saved state and reading it back both run in doInBackground, so the flag set
        // afterwards is the one the database holds.
        new MCQTask<Boolean>(MCQSdk.getInstance().getDatabase(this)) {
            @Override
            protected Boolean doInBackground() {
                database.toggleQuestion(question, property.getTestId(), category.getCatId(), category.getSubCatId());
                return database.isQuestionSaved(question.getId(), property.getTestId(), category.getCatId());
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // A null result counts as not saved; the redraw then refreshes the button label.
                question.setSaved(saved != null && saved);
                showQuestion(index);
            }
        }.execute();
    }
}
