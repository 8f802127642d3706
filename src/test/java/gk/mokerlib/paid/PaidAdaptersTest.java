/*
 * Checks the paid section's RecyclerView adapters against rows parsed from inline JSON. Each test
 * lays a real RecyclerView out so that rows are created and bound, then reads the row views and
 * clicks them. Every listener appends to the shared clicks list, so one comparison of
 * clicks.toString() checks both what was clicked and in what order. view and text read from the
 * list that the last call to show created, so show must run before them.
 */
package gk.mokerlib.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gk.mokerlib.paid.adapter.CategoryListAdapter;
import gk.mokerlib.paid.adapter.ExamSelectionAdapter;
import gk.mokerlib.paid.adapter.HelpQuestionAdapter;
import gk.mokerlib.paid.adapter.PaidResultListAdapter;
import gk.mokerlib.paid.adapter.TransactionHistoryAdapter;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import letest.ncertbooks.AppTest;

public class PaidAdaptersTest extends AppTest {

    /**
     * Click log; JUnit builds a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> clicks = new ArrayList<>();
    private RecyclerView list;

    /**
     * Gson parses the JSON into an array of the bean class, which is copied into a mutable
     * ArrayList for the adapter.
     */
    private static <T> ArrayList<T> rows(String json, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        list.setAdapter(adapter);
        // The width is exactly 720; a height spec of 0 is UNSPECIFIED mode. Without the layout
        // call that follows, no rows are attached and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1280);
    }

    private View view(int row, int id) {
        // An id of 0 means the row's own root view, used for clicks on the whole row.
        return id == 0 ? list.getChildAt(row) : list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    @Test
    public void categoryRowsAndClicks() {
        // "General Science " has a trailing space that the row trims when it is shown; the letter
        // view shows its first character, "G".
        CategoryListAdapter adapter = new CategoryListAdapter(rows("[{categoryName:'General Science '},{categoryName:'Maths'}]",
                CategoryBean[].class), p -> clicks.add("" + p), R.layout.paid_category_item);
        // Textual mode is set before binding, so the rows first show the letter and not the image.
        adapter.setTextual(true);
        show(adapter);
        assertEquals("General Science", text(0, R.id.tv_category));
        assertEquals("G", text(0, R.id.tv_category_letter));
        // A click on the second row reports position 1.
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
        // a row bound again out of textual mode shows its image instead of the letter
        adapter.setTextual(false);
        ((RecyclerView.Adapter) adapter).bindViewHolder(list.getChildViewHolder(view(0, 0)), 0);
        assertEquals(View.VISIBLE, view(0, R.id.iv_category).getVisibility());
        assertEquals(View.GONE, view(0, R.id.tv_category_letter).getVisibility());
    }

    @Test
    public void examRowsAndClicks() {
        // hasSubscribe '1' is expected to check the switch on the first row; the second row leaves
        // it unset.
        show(new ExamSelectionAdapter(rows("[{title:'SSC', hasSubscribe:'1'},{title:'Bank'}]", ExamBean[].class),
                p -> clicks.add("" + p), ""));
        assertEquals("Bank", text(1, R.id.tv_title));
        assertTrue(((CompoundButton) view(0, R.id.switch_subscribe)).isChecked());
        // Clicking the whole second row reports position 1.
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void helpQuestionRowsExpandSelectedAndClicks() {
        // The question is HTML and the row shows only its text; the second question has no answer.
        HelpQuestionAdapter adapter = new HelpQuestionAdapter(rows("[{question:'<p>How to pay?</p>', answer:'By card'},{question:'Refund?'}]",
                HelpQuestionBean[].class), p -> clicks.add("" + p));
        adapter.setIsSelection(true);
        show(adapter);
        assertEquals("How to pay?", text(0, R.id.tv_title));
        // The test expects the second row's bottom section to be hidden.
        assertEquals(View.GONE, view(1, R.id.ll_bottom).getVisibility());
        // The answer is loaded into the WebView as HTML, wrapped in a body element.
        assertTrue(shadowOf((WebView) view(0, R.id.wv_answer)).getLastLoadDataWithBaseURL().data.contains("<body>By card</body>"));
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void paidResultRowsAndClicks() {
        // The first row has status 1 and the second has status 0 and is a practice test; the third
        // constructor argument is the label of the result button.
        show(new PaidResultListAdapter(rows("[{title:'Mock 1', status:1},{title:'Mock 2', status:0, practiceTest:true}]",
                PaidResult[].class), (p, type) -> clicks.add(p + ":" + type), "Review"));
        assertEquals("Review", text(0, R.id.tv_result));
        // Status 0 shows "Resume", and the test expects that row's bottom section to be hidden.
        assertEquals("Resume", text(1, R.id.tv_status));
        assertEquals(View.GONE, view(1, R.id.ll_bottom).getVisibility());
        view(0, R.id.tv_solution).performClick();
        view(0, R.id.tv_result).performClick();
        // The solution button reports type 1 and the result button reports type 0, both for
        // position 0.
        assertEquals("[0:1, 0:0]", clicks.toString());
    }

    @Test
    public void transactionRowsLoadMoreAndClicks() {
        // 'txn_success' is lowercase and still counts as success; 'PENDING' is shown as failed;
        // the third row has no status.
        show(new TransactionHistoryAdapter(rows("[{title:'Gold Pack', amount:'199', paymentStatus:'txn_success'},"
                + "{title:'Silver', paymentStatus:'PENDING'},{title:'Bronze'}]", TransactionHistoryBean[].class),
                (p, feedback) -> clicks.add(p + ":" + feedback), () -> clicks.add("more")));
        // Title and amount are joined by four spaces and a rupee sign.
        assertEquals("Gold Pack    ₹199", text(0, R.id.tv_title));
        assertEquals("Your order has been Successful.", text(0, R.id.tv_order_status));
        assertEquals("Your order has been Failed!", text(1, R.id.tv_order_status));
        view(1, R.id.tv_feedback).performClick();
        view(0, 0).performClick();
        // "more" is logged before either click, so the load-more callback fires during binding;
        // the feedback button reports true and a plain row click reports false.
        assertEquals("[more, 1:true, 0:false]", clicks.toString());

        // a row recycled for a transaction with no status shows none
        RecyclerView.Adapter adapter = list.getAdapter();
        // Row 1's holder still shows the failed status; binding it to position 2 checks that a
        // stale status is cleared.
        RecyclerView.ViewHolder row = list.getChildViewHolder(view(1, 0));
        adapter.bindViewHolder(row, 2);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_feedback).getVisibility());
    }
}
