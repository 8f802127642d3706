package gk.mokerlib.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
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

    private final List<String> clicks = new ArrayList<>();

    private static <T> List<T> rows(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** Lays the adapter's rows out in a list, as a screen does. */
    private static RecyclerView show(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility();
    }

    @Test
    public void categoryListShowsNamesOrInitialsAndReportsClicks() {
        // The row layout is the caller's; none in this app uses the adapter, so the row is built here.
        Context context = new ContextWrapper(app()) {
            @Override
            public Object getSystemService(String name) {
                if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
                return new LayoutInflater(this) {
                    @Override
                    public LayoutInflater cloneInContext(Context c) {
                        return this;
                    }

                    @Override
                    public View inflate(int resource, ViewGroup root, boolean attach) {
                        LinearLayout row = new LinearLayout(getContext());
                        for (int id : new int[]{R.id.Y, R.id.co, R.id.X}) {
                            View view = id == R.id.X ? new ImageView(getContext()) : new TextView(getContext());
                            view.setId(id);
                            row.addView(view);
                        }
                        return row;
                    }
                };
            }
        };
        CategoryListAdapter adapter = new CategoryListAdapter(new ArrayList<>(rows("[{categoryName:'General Science '},{categoryName:'Maths'}]",
                new TypeToken<List<CategoryBean>>() {})), p -> clicks.add("" + p), 0);
        adapter.setTextual(true);
        RecyclerView list = show(context, adapter);
        assertEquals("General Science", text(list, 0, R.id.Y));
        assertEquals("G", text(list, 0, R.id.co));
        assertEquals(View.GONE, visibility(list, 1, R.id.X));
        list.getChildAt(1).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void examSelectionShowsSubscriptionsAndReportsClicks() {
        RecyclerView list = show(app(), new ExamSelectionAdapter(rows("[{title:'SSC', hasSubscribe:'1'},{title:'Bank'}]",
                new TypeToken<List<ExamBean>>() {}), p -> clicks.add("" + p), ""));
        assertEquals("Bank", text(list, 1, R.id.dx));
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.cc)).isChecked());
        assertEquals(false, ((CompoundButton) list.getChildAt(1).findViewById(R.id.cc)).isChecked());
        list.getChildAt(1).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void helpQuestionsExpandTheSelectedAnswer() {
        HelpQuestionAdapter adapter = new HelpQuestionAdapter(rows("[{question:'<p>How to pay?</p>', answer:'By card'},{question:'Refund?', answer:'No'}]",
                new TypeToken<List<HelpQuestionBean>>() {}), p -> clicks.add("" + p));
        adapter.setIsSelection(true);
        RecyclerView list = show(app(), adapter);
        assertEquals("How to pay?", text(list, 0, R.id.dx));
        assertEquals(View.VISIBLE, visibility(list, 0, R.id.aH));
        assertEquals(View.GONE, visibility(list, 1, R.id.aH));
        WebView answer = list.getChildAt(0).findViewById(R.id.ea);
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("<body>By card</body>"));
        list.getChildAt(1).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void paidResultsShowActionsOrResumeAndTellClicksApart() {
        RecyclerView list = show(app(), new PaidResultListAdapter(rows("[{title:'Mock 1', packageTitle:'Gold', status:1},{title:'Mock 2', status:0, practiceTest:true}]",
                new TypeToken<List<PaidResult>>() {}), (p, type) -> clicks.add(p + ":" + type), "Review"));
        assertEquals("Gold", text(list, 0, R.id.dg));
        assertEquals("Review", text(list, 0, R.id.c));
        assertEquals(View.GONE, visibility(list, 0, R.id.ds));
        assertEquals("Resume", text(list, 1, R.id.ds));
        assertEquals(View.GONE, visibility(list, 1, R.id.aH));
        list.getChildAt(0).findViewById(R.id.e).performClick();
        list.getChildAt(0).findViewById(R.id.c).performClick();
        assertEquals("[0:1, 0:0]", clicks.toString());
    }

    @Test
    public void transactionsShowOutcomeAskForMoreAndReportFeedbackClicks() {
        RecyclerView list = show(app(), new TransactionHistoryAdapter(rows("[{title:'Gold Pack', amount:'199', paymentStatus:'txn_success', orderId:'A1'},"
                + "{title:'Silver', amount:'99', paymentStatus:'PENDING', orderId:'A2'}]", new TypeToken<List<TransactionHistoryBean>>() {}),
                (p, feedback) -> clicks.add(p + ":" + feedback), () -> clicks.add("more")));
        assertEquals("Gold Pack    ₹199", text(list, 0, R.id.dx));
        assertEquals("Your order has been Successful.", text(list, 0, R.id.o));
        assertEquals("Your order has been Failed!", text(list, 1, R.id.o));
        assertEquals(View.VISIBLE, visibility(list, 1, R.id.aR));
        list.getChildAt(1).findViewById(R.id.aR).performClick();
        list.getChildAt(0).performClick();
        assertEquals("[more, 1:true, 0:false]", clicks.toString());
    }
}
