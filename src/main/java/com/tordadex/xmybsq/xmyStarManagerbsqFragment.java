/*
 * Shows the user's non-system folders in a draggable single-column list, with the system folder's
 * item count shown separately. Folders come from the ObjectBox StarFolderVO box. refresh re-reads
 * that count and the list; it runs on resume, when the fragment is shown again, and after a folder
 * is added or deleted. Dragging reorders the adapter's list, and onItemDragEnd writes each
 * position back as a sort index, which loadFolders sorts by on the next read. A tap opens the
 * detail activity, and a long press offers deletion.
 */
package com.tordadex.xmybsq;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tordadex.xmybsq.vo.AudioVO;
import com.tordadex.xmybsq.vo.StarFolderVO;
import com.tordadex.xmybsq.vo.StarFolderVO_;

import io.objectbox.Box;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class xmyStarManagerbsqFragment extends BaseFragment implements OnItemDragListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.tv_count_diy)
    TextView tvCountDiy;
    @BindView(R.id.btn_add_folder)
    ImageView btnAddFolder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.vg_add)
    RelativeLayout vgAdd;

    Unbinder unbinder;

    /**
     * Set in onCreateView; every query and write in this fragment goes through it, so the other
     * methods rely on the view having been created.
     */
    Box<StarFolderVO> folderBox;
    StarFolderAdapter folderAdapter;
    LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_star_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.mInflater = inflater;

        folderBox = xmyMyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);

        folderAdapter = new StarFolderAdapter(R.layout.item_star_folder, null);
        // A GridLayoutManager with a span count of 1 lays out one folder per row, like a plain
        // vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);

        inflater.inflate(R.layout.empty_folder, null);

        rv.setAdapter(folderAdapter);
        // ItemTouchHelper with DragCallback supplies the drag gesture. enableDrag starts a drag
        // only from the iv_sort handle in each row, and the listener registered next hears the
        // start, the moves and the end of the drag.
        DragCallback dragCallback = new DragCallback(folderAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);

        touchHelper.attachToRecyclerView(rv);

        folderAdapter.enableDrag(touchHelper, R.id.iv_sort, true);
        folderAdapter.setOnItemDragListener(this);

        folderAdapter.setOnItemClickListener(this);
        folderAdapter.setOnItemLongClickListener(this);

        return view;
    }


    private void refresh() {
        updateCountText();
        loadFolders();
    }

    private void loadFolders() {
        // System folders are left out here because the system folder is reached through tvCountDiy
        // and btn_my_voice_folder instead.
        List<StarFolderVO> list = folderBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        // Sorts ascending by sortIndex, so stored indices 2, 0, 1 show in the order 0, 1, 2,
        // matching what onItemDragEnd last saved.
        Collections.sort(list, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });

        // The adapter starts with null data and is filled only here: its own list is replaced in
        // place, then redrawn as a whole.
        folderAdapter.getData().clear();
        folderAdapter.getData().addAll(list);
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        xmyStarDetailbsqActivity.start(getActivity(), (StarFolderVO) adapter.getData().get(position));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The folder is read before the dialog opens, so the confirm handler deletes the row that
        // was pressed.
        final StarFolderVO folder = (StarFolderVO) adapter.getData().get(position);
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除收藏夹")
                .setContentText(StringDecoder.decode("xUbExC6LsvsFYU1RJ4DRnxNpOLn4n9oZevNUVHb2Y0PiaNoLmXjW%2BQ75wP2kWmH4AOWoTCO8Wtbuzyc059h68I9c72n6Q%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The folder's audio entries are removed from the AudioVO box before the
                        // folder itself; refresh then reloads both the count and the list.
                        xmyMyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class).remove(folder.getAudios());
                        folderBox.remove(folder);
                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        refresh();
                    }
                }).show();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Persist the new order after a drag
        List<StarFolderVO> data = folderAdapter.getData();
        // Each folder takes its current list position as sortIndex. Dragging the third row to the
        // top gives it 0 and shifts the former first two rows to 1 and 2. All folders are then
        // saved in one put.
        for (int i = 0; i < data.size(); i++) {
            StarFolderVO folderVO = data.get(i);
            folderVO.setSortIndex(i);
        }
        folderBox.put(data);
    }

    public class StarFolderAdapter extends BaseQuickAdapter<StarFolderVO, BaseViewHolder> {
        public StarFolderAdapter(int layoutResId, List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, StarFolderVO folder) {
            holder.setText(R.id.tv_folder_name, folder.getName());
            // The row count is the size of the folder's audio list followed by a unit suffix.
            holder.setText(R.id.tv_folder_count, folder.getAudios().size() + "条");
        }
    }

    private void updateCountText() {
        // Takes the first system folder found. If none exists, get(0) throws
        // IndexOutOfBoundsException, so a system folder must exist before refresh runs.
        StarFolderVO vo = folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
        int size = vo.getAudios().size();
        tvCountDiy.setText(size + "条");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound views and click listeners so the fragment holds no
        // references into the destroyed view hierarchy.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_add_folder)
    public void onBtnAddFolderClick() {
        new InputDialog(getContext(), StringDecoder.decode("nlsYhbC1q4koM4f4au%2FmQV%2BqVXq0g%3D%3D"), "请输入收藏夹名称", "确定", "取消", new InputDialog.OnInputListener() {
            @Override
            public void onInput(InputDialog dialog, String input) {
                // An empty name shows a toast and leaves the dialog open. Otherwise the folder is
                // created, the list is reloaded and the dialog closes.
                if (input.length() == 0) {
                    ToastUtils.showShort(StringDecoder.decode("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D"));
                    return;
                }
                FolderManager.createFolder(getActivity(), input);
                ToastUtils.showShort(StringDecoder.decode("U877ItOE2d0M17%2FhvMDUvebRsnRPZ4dsNABNueBxdOqTLihOhE%3D"));
                refresh();
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @OnClick(R.id.btn_my_voice_folder)
    public void onViewClicked() {
        // Fetches the system folder the same way updateCountText does, with the same need for one
        // to exist, and opens the detail screen for it.
        StarFolderVO vo = folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
        vo.setId(1L);
        xmyStarDetailbsqActivity.start(getActivity(), vo);
    }

}
