/*
 * Runs a search screen that switches between a saved history of tapped names and a paged result
 * list. Each non-empty edit of the search box starts a fresh query at page 0 through
 * SearchPresenter; load-more asks for the next page of the same text; clearing the box empties the
 * results and brings the history back. Tapping a result moves its name to the front of the
 * history, saves the list as JSON under "SEARCH_HISTORY" and opens VideoPlayActivity. rlHistory,
 * historyList and dialog are package-visible so DeleteHistoryClickListener can wipe the history
 * and reuse its dialog.
 */
package com.video.oneshort.activity;

import app.presenter.SearchPresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.AppUtils;
import utils.DisplayUtils;
import utils.JsonUtils;
import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BaseView;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.FlowLayoutManager;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import constants.EventKeys;
import com.video.oneshort.R;
import com.video.oneshort.adapter.SearchAdapter;
import com.video.oneshort.adapter.TagAdapter;
import com.video.oneshort.common.base.BaseActivity;
import base.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@InitBase(true)
public class SearchActivity extends BaseActivity<Object, SearchPresenter> implements BaseView {

    private LinearLayout llContainer;
    private ClickImageView ivBack;
    private EditText etSearch;
    private ClickImageView ivClearSearch;

    private ClickImageView ivSearch;
    RelativeLayout rlHistory;
    private MyMediumTextView tvTitle;
    private ClickImageView ivClear;
    private RecyclerView rvHistory;
    private RelativeLayout rlList;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvList;
    private TagAdapter tagAdapter;
    /**
     * Most recent first, since new names are inserted at index 0.
     */
    List historyList;
    public SearchAdapter searchAdapter;
    /**
     * The result page last requested; search() resets it to 0 and load-more advances it.
     */
    private int pageIndex;
    CustomDialog dialog;
    private final String historyKey = "SEARCH_HISTORY";
    private final int maxHistorySize = 30;
    /**
     * Passed to the presenter with every load; set true while the box has text and false once it
     * is empty.
     */
    private boolean resetPage = true;

    /**
     * Scans the items the tag adapter currently holds, comparing with equals, and returns the
     * first match's position or -1. For example, items ["a","b"] with s "b" give 1.
     */
    private int indexOfHistory(String s) {
        if (tagAdapter.getItemCount() > 0) {
            for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                if (s.equals(tagAdapter.getItem(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void updateHistoryView() {
        // Tags are shown only when something is saved; an empty list hides the whole history
        // block.
        if (!historyList.isEmpty()) {
            rlHistory.setVisibility(View.VISIBLE);
            tagAdapter.setNewData(historyList);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    private void search(boolean close) {
        // The keyboard is hidden only for explicit searches; typing calls search(false), so the
        // keyboard stays up.
        if (close) {
            AppUtils.hideKeyboard(etSearch);
        }
        rlHistory.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        // Every call restarts at page 0, so a refresh or a new term never continues paging an
        // older query.
        pageIndex = 0;
        presenter.loadSearchResults(pageIndex, searchAdapter, refreshLayout, resetPage, etSearch.getText().toString());
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, apiHelper);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        llContainer = findViewById(R.id.ll);
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        ivClearSearch = findViewById(R.id.iv_clear_search);
        ivSearch = findViewById(R.id.iv_search);
        rlHistory = findViewById(R.id.rl_history);
        tvTitle = findViewById(R.id.tv_);
        ivClear = findViewById(R.id.iv_clear);
        rvHistory = findViewById(R.id.rv_history);
        rlList = findViewById(R.id.rl_list);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        rvList = findViewById(R.id.rv_list);
        // Goes through the dispatcher so that the back callback below decides between clearing the
        // box and leaving.
        ivBack.setOnClickListener(v -> SearchActivity.this.getOnBackPressedDispatcher().onBackPressed());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reruns the current text from page 0.
                SearchActivity.this.search(true);
            }
        });
        // A missing key falls back to "[]", which gives an empty list on first run.
        historyList = JsonUtils.toStringList(PrefsUtils.getStringOr(historyKey, "[]"));
        rvHistory.setLayoutManager(new FlowLayoutManager());
        rvHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 10dp gap to the right of and below each tag in the flow layout.
                outRect.right = DisplayUtils.dpToPx(10f);
                outRect.bottom = DisplayUtils.dpToPx(10f);

            }
        });
        tagAdapter = new TagAdapter(historyList);
        tagAdapter.bindToRecyclerView(rvHistory);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etSearch.setText(tagAdapter.getItem(position));
                etSearch.setSelection(tagAdapter.getItem(position).length());
                search(true);

            }
        });
        // When the box has text, back clears the query and shows the history instead of leaving.
        // Once the box is empty, the callback disables itself before re-dispatching, so the same
        // press falls through to the next handler instead of coming back here.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            this.setEnabled(false);
                            SearchActivity.this.getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            updateHistoryView();
                            etSearch.setText("");
                            AppUtils.hideKeyboard(etSearch);
                            rlList.setVisibility(View.GONE);
                        }
                    }

                }

        );
        showKeyboard();
        updateHistoryView();
        Map<String, String> params = new HashMap<>();
        params.put("path", "search");
        trackEvent(EventKeys.PAGE_SHOW, new Gson().toJson(params));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change that leaves text, down to a single keystroke, sets the adapter
                // keyword and starts a new page-0 search.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    searchAdapter.setKeyword(etSearch.getText().toString());
                    ivClearSearch.setVisibility(View.VISIBLE);
                    resetPage = true;
                    search(false);
                } else {
                    resetPage = false;
                    // Passing null empties the result list shown by the adapter.
                    searchAdapter.setNewData(null);
                    updateHistoryView();
                    if (ivClearSearch != null) {
                        ivClearSearch.setVisibility(View.GONE);
                    }
                }
            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHistoryView();
                etSearch.setText("");
                AppUtils.hideKeyboard(etSearch);
                rlList.setVisibility(View.GONE);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(etSearch);
            }
        });
        ivClear.setOnClickListener(new DeleteHistoryClickListener(this));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(etSearch);
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the keyboard is hidden.
                return false;
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter();
        searchAdapter.bindToRecyclerView(rvList);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = searchAdapter.getItem(position).getName();
                int idx = indexOfHistory(s);
                // A new name goes to the front; if the list already holds 30, the entry at index
                // 29 is dropped first, so the list stays at 30. A name already present is moved
                // from its old position to index 0, so no duplicates build up.
                if (idx == -1) {
                    //  直接添加
                    if (historyList.size() >= maxHistorySize) {
                        historyList.remove(maxHistorySize - 1);
                    }
                    historyList.add(0, s);
                } else {
                    // 移除后重新添加到第一位
                    historyList.remove(idx);
                    historyList.add(0, s);
                }
                // The whole list is rewritten as a JSON array each time, for example ["b","a"].
                PrefsUtils.putString(historyKey, new Gson().toJson(historyList));
                Map<String, Object> params = new HashMap<>();
                params.put("path", "search");
                // short_id is a string that must parse as an int for the click event; the intent
                // below still carries it as a string.
                params.put("short_id", Integer.parseInt(searchAdapter.getItem(position).getShort_id()));
                trackEvent(EventKeys.CLICK, new Gson().toJson(params));


                Intent it = new Intent(SearchActivity.this, VideoPlayActivity.class);
                it.putExtra("id", searchAdapter.getItem(position).getShort_id());
                it.putExtra("from", "search");
                startActivity(it);

            }
        });

        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A blank or whitespace-only box requests no page, so pageIndex is not advanced.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return;
                }
                // The increment comes before the call so the presenter gets the next page: 0 for
                // the first load, then 1 on the first load-more.
                pageIndex++;
                presenter.loadSearchResults(pageIndex, searchAdapter, refreshLayout, resetPage, etSearch.getText().toString());

            }
        });
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

    }

    /**
     * Focus is requested at once, but the soft-input request is posted on the box to run 200ms
     * later, and a null InputMethodManager skips it. Called on start and by
     * DeleteHistoryClickListener after the history is wiped.
     */
    final void showKeyboard() {
        etSearch.requestFocus();
        etSearch.postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) SearchActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etSearch,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
