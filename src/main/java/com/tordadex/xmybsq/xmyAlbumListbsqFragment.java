/*
 * Shows album groups in a four-column grid and decides whether a tapped album may open, based on a
 * pay switch, VIP status and a rewarded video. onCreateView binds the views, builds the adapter
 * and calls loadAlbums. The load callbacks post to the UI thread, refill the adapter's data list
 * and hide the progress bar. If the request fails, the list is parsed from a bundled raw resource
 * instead. The rewarded flag is set by the video listener and read by onItemClick; nothing in this
 * class clears it. After each click that reaches the end of onItemClick, an open event is logged.
 */
package com.tordadex.xmybsq;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.vy.AbstractRewardVideo;
import com.android.vy.RewardVideo;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.Picasso;
import com.tordadex.xmybsq.vo.AlbumVO;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class xmyAlbumListbsqFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.rv)
    RecyclerView rv;

    private AlbumAdapter adapter;
    /**
     * Read only when the layout manager is built in onCreateView, so changing it later does not
     * change the column count.
     */
    int spanCount = 4;
    /**
     * Holds the last list received; the callbacks copy it into the adapter's own data list rather
     * than handing the adapter a new list.
     */
    private ArrayList<AlbumVO> albums;
    Unbinder unbinder;

    private RewardVideo rewardVideo;
    /**
     * Becomes true when any of the three video listener callbacks fires; from then on, free albums
     * skip the VIP prompt.
     */
    private boolean rewarded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_aulbum_list, container, false);
        // Kept so onDestroyView can clear the bound fields; that clearing is what the loading ==
        // null guards below detect.
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new AlbumAdapter(R.layout.item_album, albums);
        adapter.openLoadAnimation();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // Inflated with no parent because the adapter attaches it as a footer row below the grid.
        View view = inflater.inflate(R.layout.footer_vip_tips, null);
        adapter.addFooterView(view);
        // Runs after the adapter and layout manager are set, so the callbacks always have an
        // adapter to fill.
        loadAlbums();
        return rootView;
    }

    private void loadAlbums() {

        NetworkApi.loadAlbumGroups(new JsonCallback<ArrayList<AlbumVO>>() {

            @Override
            public void onFailure(Call call, final Exception e) {
                // fall back to the album list bundled as a raw resource
                final ArrayList<AlbumVO> albums = JSON.parseObject(StringDecoder.decode(ResourceReader.readRaw(R.raw.album_groups, StringDecoder.decode("9ZBcY9ao2GcUtn1x3MUnz8isudEsw%3D%3D"))), new TypeReference<ArrayList<AlbumVO>>() {
                }.getType());
                // A null parse result shows a dialog carrying the network exception, since neither
                // source produced albums.
                if (albums != null) {
                    // Skips the UI work when the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // the views are unbound once the fragment's view is destroyed
                                if (loading == null) {
                                    return;
                                }
                                // The local list shadows the field, so the field is assigned
                                // through the outer class reference.
                                xmyAlbumListbsqFragment.this.albums = albums;
                                // Clearing and refilling keeps the same list instance the adapter
                                // already holds, then one notify redraws the grid.
                                adapter.getData().clear();
                                adapter.getData().addAll(xmyAlbumListbsqFragment.this.albums);
                                adapter.notifyDataSetChanged();
                                loading.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    if (getActivity() != null) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("初始化失败，请重启")
                                        .setMessage("失败的原因：" + e.toString())
                                        .setPositiveButton(StringDecoder.decode("EtqKGRVlpJupcL%2B6KnkAXQWtt6Eaw%3D%3D"), null)
                                        .show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(final ArrayList<AlbumVO> result, Call call, Response response) {
                if (getActivity() != null) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // Same guard as the fallback path: after unbind, loading is null and
                            // the views must not be touched.
                            if (loading == null) {
                                return;
                            }
                            albums = result;
                            adapter.getData().clear();
                            adapter.getData().addAll(xmyAlbumListbsqFragment.this.albums);
                            adapter.notifyDataSetChanged();
                            loading.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // A new instance is made on each loadAlbums call; the free-album dialog in onItemClick
        // calls showAd on whichever one is current.
        rewardVideo = new RewardVideo(getActivity(), true, new AbstractRewardVideo.XmbRewardVideoADListener() {
            @Override
            public void onReward(Map<String, Object> config) {
                rewarded = true;
            }

            @Override
            public void onNotReady() {
                rewarded = true;
            }

            @Override
            public void onPoppingError() {
                rewarded = true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls loading and rv, so callbacks that arrive after this point return early.
        unbinder.unbind();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list, which holds the same albums the grid
        // shows.
        AlbumVO vo = (AlbumVO) adapter.getData().get(position);
        try {
            // With the pay switch off, every album opens directly and no event is logged, because
            // of the early return. If the pay config throws, control falls through to the VIP
            // checks.
            if (!PayConfigUtils.getInstance(getActivity()).isPaySwitch()) {
                xmyAlbumDetailbsqActivity.start(getActivity(), vo);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // An album with vip equal to 0 is gated only by the ad prompt. Any other value requires
        // VIP, and otherwise opens login.
        if (vo.getVip() == 0) {
            boolean isVip = PayConfigUtils.isVip(getActivity());
            boolean isYouPin = AdSwitchUtils.Sws.Ys.flag;
            // The prompt appears only for a non-VIP user with rewarded false and the Ys flag set.
            // For example, a non-VIP user with the flag on sees the dialog. Watching the ad does
            // not open the album: it sets rewarded, so the next tap opens it.
            if (!isVip && !rewarded && isYouPin) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("会员特权")
                        .setMessage("您可以升级VIP解锁所有特权，或者看广告免费使用本次功能！")
                        .setNegativeButton("看广告免费玩", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rewardVideo.showAd();
                            }
                        })
                        .setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayUtils.gotoBuyViPUI(getActivity());
                            }
                        })
                        .create()
                        .show();

            } else {
                xmyAlbumDetailbsqActivity.start(getActivity(), vo);
            }

        } else {
            if (PayConfigUtils.isVip(getActivity())) {
                xmyAlbumDetailbsqActivity.start(getActivity(), vo);
            } else {
                LoginUtils.openLogin(getActivity());
            }
        }
        // Logged for both gated and opened albums; any exception from either logger is swallowed
        // so the click handling still completes.
        try {
            BaseUtils.onEvent("打开专辑", vo.getName());
            AdSwitchUtils.onEvent(getActivity(), "打开专辑", vo.getName());
        } catch (Exception e) {
        }
    }

    public class AlbumAdapter extends BaseQuickAdapter<AlbumVO, BaseViewHolder> {

        public AlbumAdapter(int layoutResId, List<AlbumVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumVO item) {
            bindAlbum(helper, item);
        }

        protected void bindAlbum(BaseViewHolder holder, AlbumVO album) {
            // Name, author and play count are set as text. The play count is formatted with an
            // empty second argument.
            holder.setText(R.id.tv_album_name, album.getName());
            holder.setText(R.id.tv_album_author, album.getAuthor());
            holder.setText(R.id.tv_lsn_count, NumberFormatUtils.format(album.getPlay_count(), ""));
            Picasso.get().load(album.getImg_url())
                    .placeholder(R.drawable.album_default)
                    .into((ImageView) holder.getView(R.id.iv_album_img));

            // The author image is cropped to a circle and, unlike the cover, has no placeholder.
            Picasso.get().load(album.getAuthor_img_url())
                    .transform(new CircleTransform())
                    .into((ImageView) holder.getView(R.id.iv_album_author_img));

            // With the pay switch off, the VIP badge is always hidden. Otherwise, or if the config
            // throws, the badge shows exactly when vip is not 0.
            try {
                if (!PayConfigUtils.getInstance(getActivity()).isPaySwitch()) {
                    holder.setVisible(R.id.iv_album_vip_img, false);
                } else {
                    holder.setVisible(R.id.iv_album_vip_img, album.getVip() != 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.setVisible(R.id.iv_album_vip_img, album.getVip() != 0);

            }
        }
    }

    @OnClick(R.id.iv_banner)
    public void onViewClicked() {
        // Both the page address and its title are decoded at click time and passed to the web
        // screen.
        xmyJsWebUI.launch(getActivity(), StringDecoder.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                StringDecoder.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
    }

}
