/*
 * Shows a two-column grid of items fetched for a parent id passed in the launching intent.
 * onCreate sets the layout, loads an ad into the top container, enables the up arrow, reads the
 * parent id and then builds the grid. That last step starts the fetch, so the id must be read
 * before it. The asynchronous callback rebuilds the boards list, inserting an ad placeholder item
 * between runs of eight boards, and notifies the adapter; on failure it only hides the loading
 * text.
 */
package letest.ncertbooks.result;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.result.adapter.BoardsAdapter;
import letest.ncertbooks.result.model.BoardItem;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.Logger2;

public class AllBoardsActivity extends BaseActivity {

    final String logTag = "AllBoardsActivity";

    /**
     * List instance handed to the adapter in initViews; populateBoards clears and refills this
     * same instance rather than assigning a new one, then notifies the adapter.
     */
    List<BoardItem> boards = new ArrayList<>();

    private BoardsAdapter boardsAdapter;
    private TextView loadingText;

    private int parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_boards);

        RelativeLayout adViewTop = findViewById(R.id.adViewtop);
        AppUtils.loadNativeAd(adViewTop, this);

        setupActionBar();
        readIntentExtras();
        initViews();
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void readIntentExtras() {
        // Defaults to 0 when the extra is absent, and loadBoardsIfParent treats 0 as no parent, so
        // nothing is fetched.
        parentId = getIntent().getIntExtra("intentParentId", 0);
    }

    private void initViews() {
        loadingText = findViewById(R.id.tvFetchingDataFromServer);

        RecyclerView recyclerView = findViewById(R.id.rvBoardCategories);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(boardsAdapter = new BoardsAdapter(this, boards));
        loadBoardsIfParent();
    }

    public void fetchBoards(int parentId) {
        // The loading text shown here is hidden again in both the success and the failure
        // callback.
        loadingText.setVisibility(View.VISIBLE);
        ContentRepository.fetchSubCategories(parentId, new Response.Callback<List<BoardItem>>() {
            @Override
            public void onSuccess(List<BoardItem> boardsList) {
                populateBoards(boardsList);
            }

            public void populateBoards(List<BoardItem> boardsList) {
                loadingText.setVisibility(View.GONE);
                // An empty result only logs and leaves the previous boards on screen; existing
                // items are cleared only when new ones arrive.
                if (boardsList.size() > 0) {
                    boards.clear();
                    // copyIndex counts boards since the last placeholder. With 17 boards, items
                    // 0-7 raise it to 8, and index 8 inserts a placeholder and resets it to 1
                    // because that board is added straight after. Index 16 inserts another, giving
                    // 19 entries. Exactly 8 boards get no trailing placeholder.
                    int copyIndex = 0;
                    for (int index = 0; index < boardsList.size(); index++) {
                        // after every 8 boards an ad placeholder item (model id 1) is inserted
                        if (copyIndex == 8) {
                            BoardItem fanItem = new BoardItem(0, "", "", "");
                            fanItem.setModelId(1);
                            boards.add(fanItem);
                            copyIndex = 1;
                        } else {
                            copyIndex = copyIndex + 1;
                        }
                        boards.add(boardsList.get(index));
                    }
                    boardsAdapter.notifyDataSetChanged();

                } else {
                    Logger2.logWithTag(logTag, "boardsList is Null so not able to update RecyclerView");
                }
            }

            @Override
            public void onFailure(Exception e) {
                loadingText.setVisibility(View.GONE);
            }
        });
    }

    private void loadBoardsIfParent() {
        if (getIntent().hasExtra("intentParentId")) {
            if (parentId != 0) {
                fetchBoards(parentId);
            }
        }
    }
}
