/*
 * Shows the user's conversion records from the server, 20 per page via queryFileStore, and opens
 * finished ones as text. The list starts over at page 1 on resume (only when logged in), when the
 * fragment is shown again, on pull-to-refresh or a "fileClick" event, and after a server-side
 * rename or delete; load-more appends the next page. The page and reloads fields are shared by all
 * these paths and by the network callbacks, which use reloads to drop answers from superseded
 * reloads. Opening a finished record downloads its result through FileEditUtils.downloadFile and
 * passes the local path to TbsReaderActivity.
 */
package com.quaronia.audiotxt.ui.fragment.file;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.recording.utils.FileEditUtils;
import com.model.recording.utils.FileUtils;
import com.model.recording.utils.TimeUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.databinding.FragmentFileCustomerBinding;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;
import com.quaronia.audiotxt.network.entity.TransformFileBean;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.popup.SelectPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TransformFileFragment extends BaseFragment<FragmentFileCustomerBinding> {

    /**
     * Rows shown by the adapter; every path that restarts at page 1 clears it first, and
     * searchFile only appends.
     */
    private final List<TransformFileBean.ListDTO> fileList = new ArrayList<>();
    private BaseQuickAdapter<TransformFileBean.ListDTO, BaseViewHolder> fileAdapter;
    /**
     * 1-based number of the last page requested; the callbacks step it back when that page fails
     * or comes back empty.
     */
    private int page = 1;
    /**
     * Counts the requests for page 1. An answer to a request made before the latest one is stale
     * and adds nothing, so overlapping reloads list each row once.
     */
    private int reloads = 0;

    @Override
    protected void initViewsAndEvents() {
        initAdapter();
    }


    private void initAdapter() {
        binding.recyclerFile.setLayoutManager(new LinearLayoutManager(mContext));
        fileAdapter = new BaseQuickAdapter<TransformFileBean.ListDTO, BaseViewHolder>(R.layout.item_file_transform_new, fileList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, TransformFileBean.ListDTO fileBean) {

                // create_time is multiplied by 1000L to get milliseconds; the long literal keeps
                // the product from overflowing int, which would happen for any value above
                // 2,147,483.
                baseViewHolder.setText(R.id.file_name, fileBean.original)
                        .setText(R.id.create_timer, TimeUtils.millis2String(fileBean.create_time * 1000L));
                //status: -1 失败, 0/3 转换中, 4 完成
                TextView tvInformation = baseViewHolder.getView(R.id.file_size);
                // Status picks the third line: the failure reason, an in-progress label, or the
                // formatted result size.
                switch (fileBean.status) {
                    case -1:
                        tvInformation.setText("转换失败,原因为:" + fileBean.result);
                        tvInformation.setTextColor(mContext.getResources().getColor(R.color.color_FF7E67));
                        break;
                    case 0:
                    case 3:
                        tvInformation.setText("正在转换");
                        tvInformation.setTextColor(mContext.getResources().getColor(R.color.color_65D3AB));
                        break;
                    case 4:
                        tvInformation.setText(FileUtils.FormatFileSize(fileBean.result_size));
                        tvInformation.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                        break;
                }

            }
        };
        binding.recyclerFile.setAdapter(fileAdapter);
        View view = getLayoutInflater().inflate(R.layout.root_nodata_empty, null);
        fileAdapter.setEmptyView(view);//设置空布局

        fileAdapter.addChildClickViewIds(R.id.item_content);//打开文件
        fileAdapter.addChildClickViewIds(R.id.image_more);//更多按钮

        // autoRefresh ends in the onRefresh listener set in addListener, which restarts at page 1.
        LiveEventBus.get("fileClick", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void addListener() {
        // file is read from fileList at the tapped position, the same list the adapter shows.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TransformFileBean.ListDTO file = fileList.get(position);

            if (view.getId() == R.id.image_more) {
                List<PopupSelectBean> dataList = new ArrayList<>();
                PopupSelectBean select1 = new PopupSelectBean();
                select1.id = 1;
                select1.name = "重命名";
                select1.drawableName = "ic_more_rename";
                dataList.add(select1);

                PopupSelectBean select2 = new PopupSelectBean();
                select2.id = 2;
                select2.name = "删除";
                select2.drawableName = "ic_more_delete";
                dataList.add(select2);

                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

                // The popup is anchored with R.id.layout_file; the chosen row's id picks rename
                // (1) or delete (2).
                new SelectPopupWindow(mContext, getActivity(), R.id.layout_file, dataList, layoutManager).showPopupWindow(index -> {
                    if (dataList.get(index).id == 1) {
                        fileRename(file);
                    } else if (dataList.get(index).id == 2) {
                        fileDelete(file);
                    }
                });
            }
            if (view.getId() == R.id.item_content) {
                // Opening a record needs checkStorageOutside to pass for this view and
                // R.id.item_content.
                if (CheckPermissions.INSTANCE.checkStorageOutside(getContext(), view, getActivity(), R.id.item_content)) {
                    // Only status 4 has a result to download. The root save folder, the record's
                    // original name and "txt" are passed to downloadFile, and the returned path is
                    // opened in the reader.
                    if (file.status == 4) {
                        showLoading("加载中...");
                        String cachePath = FileUtils.getRootSaveFile().getAbsolutePath();
                        Disposable disposable = Observable.just(file.url)
                                .flatMap(url -> {
                                    return FileEditUtils.downloadFile(cachePath, file.original, "txt", url);
                                })
                                .compose(FileEditUtils.applySchedulers())
                                .subscribe(filePath -> {
                                    hideLoading();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("filePath", filePath);
                                    go(TbsReaderActivity.class, bundle);
                                }, e -> {
                                    hideLoading();
                                    showToast("打开失败,请稍后再试~");
                                });
                        compositeDisposable.add(disposable);
                    } else {
                        // Failed records show the server's reason; any other status that isn't 4
                        // asks the user to wait.
                        if (file.status == -1) {
                            showToast("转换错误,原因为:" + file.result);
                        } else {
                            showToast("需要等待转换完成哦~");
                        }

                    }

                }
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loader is finished before the request returns. Load-more asks for the next
                // page; an empty or failed page adds nothing and is asked for again next time.
                refreshLayout.finishLoadMore();
                page += 1;
                searchFile();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, and the rows are cleared and redrawn before the
                // request. Setting page to 1 makes searchFile start a new reload, so older pending
                // answers are ignored.
                refreshLayout.finishRefresh();
                page = 1;
                fileList.clear();
                fileAdapter.notifyDataSetChanged();
                searchFile();
            }
        });
    }

    private void fileDelete(TransformFileBean.ListDTO fileBean) {
        new NormalDialog.Builder()
                .setDialogType(1)
                .setTitle("确定删除?")
                .setTip("删除后将无法找回")
                .setPositiveListener((dialog, view) -> {
                    // Deletion is done on the server by file_id; the local list changes only when
                    // it succeeds.
                    deleteFile(fileBean.file_id);
                }).build(mContext).show();
    }


    private void deleteFile(int id) {
        showLoading("删除中...");
        RetrofitHelper.create(MainApiService.class).deleteFile(id)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        // Success doesn't close the loader; the callback of the following
                        // searchFile does. Setting page to 1 starts a new reload, so answers to
                        // earlier requests are dropped.
                        showToast("已删除");
                        page = 1;
                        fileList.clear();
                        searchFile();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
    }

    private void renameFile(String newName, int id) {
        showLoading("修改中...");
        RetrofitHelper.create(MainApiService.class).renameFile(id, newName)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        // This is the same reload as after a delete: page 1 and an emptied list,
                        // with the loader closed by searchFile's callback.
                        showToast("已修改");
                        page = 1;
                        fileList.clear();
                        searchFile();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
    }


    private void fileRename(TransformFileBean.ListDTO fileBean) {

        new NormalDialog.Builder()
                .setDialogType(2)
                .setTitle("重命名")
                .setInputContent(fileBean.original)
                .setPositiveListener((dialog, view) -> {
                    String name = dialog.getInputText();
                    // Rename goes to the server by file_id, with the typed name sent as entered.
                    renameFile(name, fileBean.file_id);
                }).build(mContext).show();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again reloads from page 1, with the rows cleared and redrawn
            // first.
            page = 1;
            fileList.clear();
            fileAdapter.notifyDataSetChanged();
            searchFile();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before the login check, so old rows never outlive a resume.
        page = 1;
        fileList.clear();
        fileAdapter.notifyDataSetChanged();
        // When logged out, no request is sent: the list is shown empty.
        if (LoginApplication.isLogin()) {
            searchFile();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void searchFile() {
        // Only page-1 requests start a new reload; load-more requests share the current one.
        // reload is captured now and compared when the answer comes. Example: onResume sends page
        // 1 as reload 5, and a pull-to-refresh before it returns sends reload 6; the answer for 5
        // then adds nothing, and the one for 6 fills the list.
        if (page == 1) {
            reloads += 1;
        }
        int reload = reloads;
        // Requests the page held now, with 20 rows per page.
        RetrofitHelper.create(MainApiService.class).queryFileStore(page, 20)
                .enqueue(this, new NetWorkCallback<TransformFileBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<TransformFileBean> call, TransformFileBean data) {
                        hideLoading();
                        // A null or empty page adds nothing but still refreshes the adapter, and
                        // the next load-more asks for that page again.
                        if (reload == reloads && data.list != null && !data.list.isEmpty()) {
                            fileList.addAll(data.list);
                        } else if (reload == reloads && page > 1) {
                            page -= 1;
                        }
                        // The adapter is redrawn even for a stale answer, which leaves the list
                        // unchanged.
                        fileAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        hideLoading();
                        // The next load-more asks for the failed page again.
                        if (reload == reloads && page > 1) {
                            page -= 1;
                        }
                        showToast(msg);
                    }
                });

    }

}
