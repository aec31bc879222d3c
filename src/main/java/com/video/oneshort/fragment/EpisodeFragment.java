/*
 * Shows one range of episodes, from start to end, as a six-column grid and reports taps to an
 * OnEpisodeSelectListener. Both newInstance factories put the range, the last unlocked episode and
 * the current index into the arguments; the first also stores the series bean as a Parcelable and
 * derives the unlock index from it. initViews reads these values back and hands them to
 * EpisodeAdapter, whose item clicks become onSelect calls.
 */
package com.video.oneshort.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.ShortBean;

import java.util.Collections;

import episode.EpisodeAdapter;

public class EpisodeFragment extends BaseFragment {
    /**
     * Filled from the arguments in initViews, not by the factories.
     */
    public ShortBean.ListBean bean;
    /**
     * Given by the factories through setListener and kept only in this field, not in the
     * arguments; onItemClick skips the call while it is null.
     */
    private OnEpisodeSelectListener listener;

    public interface OnEpisodeSelectListener {
        /**
         * Receives the position the adapter reports, passed on unchanged.
         */
        void onSelect(int position);
    }

    public static EpisodeFragment newInstance(int start, int end, ShortBean.ListBean bean, int index, OnEpisodeSelectListener listener) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle args = new Bundle();
        args.putInt("start", start);
        args.putInt("end", end);
        // The last unlocked episode, as SelfSelectEpisodeFragment computes payLimit: the larger of
        // the fee start minus one and the highest paid index. For example, fee start 10 with paid
        // [3, 12] gives 12, and no paid indexes gives 9. getFee() must not be null.
        args.putInt("unlock_index", (bean.getPay_indexes() != null && bean.getPay_indexes().size() > 0) ? Math.max(bean.getFee().getStart() - 1, Collections.max(bean.getPay_indexes())) : bean.getFee().getStart() - 1);
        args.putParcelable("bean", bean);
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.setListener(listener);  // 设置监听器
        return fragment;
    }

    /**
     * For a range whose unlock index is known without a series bean (the CSJ picker). The
     * adapter then gets a null bean.
     */
    public static EpisodeFragment newInstance(int start, int end, int unlockIndex, int index, OnEpisodeSelectListener listener) {
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle args = new Bundle();
        args.putInt("start", start);
        args.putInt("end", end);
        args.putInt("unlock_index", unlockIndex);
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_episode;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Both factories set the arguments; Bundle.getInt returns 0 for any key that is missing.
        int start = getArguments().getInt("start");
        int end = getArguments().getInt("end");
        int unlockIndex = getArguments().getInt("unlock_index");
        int index = getArguments().getInt("index");
        bean = getArguments().getParcelable("bean");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        EpisodeAdapter adapter = new EpisodeAdapter(start, end, unlockIndex, index, bean);
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener(new EpisodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment makes no network calls, and the empty hooks below have
        // nothing to load.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void loadData() {

    }

    public void setListener(OnEpisodeSelectListener listener) {
        this.listener = listener;
    }
}
