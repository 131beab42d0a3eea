/*
 * Lists text templates from the server and returns the chosen template's body to the caller. Only
 * the first group in the response is shown. Tapping a row's text toggles it between one line and
 * the full text, with an arrow icon for the state. Tapping use puts the body under "wordTemp",
 * sets RESULT_OK and closes. A failed load shows the message and closes half a second later.
 */
package com.model.recording.ui.activity.audio;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.model.common.base.activity.BaseActivity;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.R;
import com.model.recording.databinding.ActivityWordTempBinding;
import com.model.recording.network.entity.WordTempBean;
import com.model.recording.network.url.RecordingApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WordTempActivity extends BaseActivity<ActivityWordTempBinding> {

    public static int CHOOSE_WORD_TEMP = 2024091800;
    /**
     * Templates of the first returned group. This is the adapter's backing list, filled in place.
     */
    private final List<WordTempBean.ListDTO> infoList = new ArrayList<>();
    private BaseQuickAdapter<WordTempBean.ListDTO, BaseViewHolder> mAdapter;

    @Override
    protected void initViewsAndEvents() {
        initAdapter();
    }

    @Override
    protected void addListener() {
        // Needs mAdapter, which initViewsAndEvents creates. Only these two ids raise the
        // child-click listener.
        mAdapter.addChildClickViewIds(R.id.tv_content);
        mAdapter.addChildClickViewIds(R.id.tv_uses);
    }

    private void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<WordTempBean.ListDTO, BaseViewHolder>(R.layout.item_word_temp, infoList) {
            @Override
            protected void convert(BaseViewHolder helper, WordTempBean.ListDTO item) {
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.body);
                // A reused row may carry another template's toggle state; each bind starts as the
                // layout does.
                TextView content = helper.getView(R.id.tv_content);
                content.setMaxLines(Integer.MAX_VALUE);
                content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        };
        binding.recyclerView.setAdapter(mAdapter);

        View emptyView = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        // Shown whenever infoList is empty: before the load finishes, and after an empty or failed
        // load.
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();

            if (id == R.id.tv_content) {
                TextView textView = view.findViewById(R.id.tv_content);
                // Toggles between one line and full text. The arrow icon follows the state, which
                // lives on the view itself until the row is bound again.
                if (textView.getMaxLines() == 1) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                } else {
                    textView.setMaxLines(1);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                }
            }

            if (id == R.id.tv_uses) {
                Intent intent = new Intent();
                // The position indexes infoList, the same list the adapter shows.
                intent.putExtra("wordTemp", infoList.get(position).body);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Loading starts only after the adapter exists, so onSuccess can notify it.
        queryTemp();
    }

    private void queryTemp() {
        showLoading("数据加载中...");

        RetrofitHelper.create(RecordingApiService.class)
                .queryWordTemp()
                .enqueue(WordTempActivity.this, new NetWorkCallback<List<WordTempBean>>(mContext) {

                    @Override
                    protected void onSuccess(Call<List<WordTempBean>> call, List<WordTempBean> response) {
                        hideLoading();
                        // Both the outer list and its first group must be non-empty; later groups
                        // are ignored.
                        if (!response.isEmpty() && !response.get(0).list.isEmpty()) {
                            infoList.addAll(response.get(0).list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                        // The screen closes 500 ms after the error toast.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }
}
