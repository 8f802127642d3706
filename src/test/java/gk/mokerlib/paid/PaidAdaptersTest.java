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

    private final List<String> clicks = new ArrayList<>();
    private RecyclerView list;

    private static <T> ArrayList<T> rows(String json, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    private void show(Context context, RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1280);
    }

    private View view(int row, int id) {
        return id == 0 ? list.getChildAt(row) : list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    @Test
    public void categoryRowsAndClicks() {
        // The row layout is the caller's (no screen here uses this adapter): built here.
        Context context = new ContextWrapper(app()) {
            @Override
            public Object getSystemService(String name) {
                return !LAYOUT_INFLATER_SERVICE.equals(name) ? super.getSystemService(name) : new LayoutInflater(this) {
                    @Override
                    public LayoutInflater cloneInContext(Context c) {
                        return this;
                    }

                    @Override
                    public View inflate(int resource, ViewGroup root, boolean attach) {
                        LinearLayout row = new LinearLayout(getContext());
                        for (int id : new int[]{R.id.Y, R.id.co, R.id.X}) {
                            row.addView(id == R.id.X ? new ImageView(getContext()) : new TextView(getContext()));
                            row.getChildAt(row.getChildCount() - 1).setId(id);
                        }
                        return row;
                    }
                };
            }
        };
        CategoryListAdapter adapter = new CategoryListAdapter(rows("[{categoryName:'General Science '},{categoryName:'Maths'}]",
                CategoryBean[].class), p -> clicks.add("" + p), 0);
        adapter.setTextual(true);
        show(context, adapter);
        assertEquals("General Science", text(0, R.id.Y));
        assertEquals("G", text(0, R.id.co));
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void examRowsAndClicks() {
        show(app(), new ExamSelectionAdapter(rows("[{title:'SSC', hasSubscribe:'1'},{title:'Bank'}]", ExamBean[].class),
                p -> clicks.add("" + p), ""));
        assertEquals("Bank", text(1, R.id.dx));
        assertTrue(((CompoundButton) view(0, R.id.cc)).isChecked());
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void helpQuestionRowsExpandSelectedAndClicks() {
        HelpQuestionAdapter adapter = new HelpQuestionAdapter(rows("[{question:'<p>How to pay?</p>', answer:'By card'},{question:'Refund?'}]",
                HelpQuestionBean[].class), p -> clicks.add("" + p));
        adapter.setIsSelection(true);
        show(app(), adapter);
        assertEquals("How to pay?", text(0, R.id.dx));
        assertEquals(View.GONE, view(1, R.id.aH).getVisibility());
        assertTrue(shadowOf((WebView) view(0, R.id.ea)).getLastLoadDataWithBaseURL().data.contains("<body>By card</body>"));
        view(1, 0).performClick();
        assertEquals("[1]", clicks.toString());
    }

    @Test
    public void paidResultRowsAndClicks() {
        show(app(), new PaidResultListAdapter(rows("[{title:'Mock 1', status:1},{title:'Mock 2', status:0, practiceTest:true}]",
                PaidResult[].class), (p, type) -> clicks.add(p + ":" + type), "Review"));
        assertEquals("Review", text(0, R.id.c));
        assertEquals("Resume", text(1, R.id.ds));
        assertEquals(View.GONE, view(1, R.id.aH).getVisibility());
        view(0, R.id.e).performClick();
        view(0, R.id.c).performClick();
        assertEquals("[0:1, 0:0]", clicks.toString());
    }

    @Test
    public void transactionRowsLoadMoreAndClicks() {
        show(app(), new TransactionHistoryAdapter(rows("[{title:'Gold Pack', amount:'199', paymentStatus:'txn_success'},"
                + "{title:'Silver', paymentStatus:'PENDING'}]", TransactionHistoryBean[].class),
                (p, feedback) -> clicks.add(p + ":" + feedback), () -> clicks.add("more")));
        assertEquals("Gold Pack    ₹199", text(0, R.id.dx));
        assertEquals("Your order has been Successful.", text(0, R.id.o));
        assertEquals("Your order has been Failed!", text(1, R.id.o));
        view(1, R.id.aR).performClick();
        view(0, 0).performClick();
        assertEquals("[more, 1:true, 0:false]", clicks.toString());
    }
}
