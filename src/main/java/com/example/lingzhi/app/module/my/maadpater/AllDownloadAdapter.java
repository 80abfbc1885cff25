/*
 * Binds the chapter list of the bulk-download screen. A HashMap keyed by list position holds each
 * row's checkbox selection, and callers replace or extend it through deselectAll, selectAll and
 * setTrue. convert sets title, duration and file size. It then decides whether the row is enabled
 * by combining the bean's paid, free, uploader and release-lock flags with the download record
 * found through CurriculumListContact. Enabled rows use the 222222 text colour, while rows that
 * are locked or already have a Y/N download status are greyed and made unclickable.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class AllDownloadAdapter extends BaseQuickAdapter<CurriculumListBean.DataBean.ListBean, BaseViewHolder> {


    /**
     * Stored by setPlanChapters.
     */
    private int planChapters = 0;


    /**
     * Stored by setChapters.
     */
    private int chapters = 0;
    private Context context;
    /**
     * Maps row position to selection state. The keys are meant to run 0..size-1 without gaps:
     * convert treats size() > position as proof that the key is present and unboxes the value. A
     * missing key there would throw a NullPointerException.
     */
    public HashMap<Integer, Boolean> isSelected;
    /**
     * The same list reference handed to the base adapter. The selection helpers size their maps
     * from it, so it must reflect the current rows before they are called.
     */
    private List<CurriculumListBean.DataBean.ListBean> datas;
    /**
     * Database helper passed to every CurriculumListContact lookup in convert.
     */
    private CurriculumListDBHelper curriculumListDBHelper;


    public AllDownloadAdapter(int layoutResId, List<CurriculumListBean.DataBean.ListBean> data, Context context, CurriculumListDBHelper mCurriculumListDBHelper) {
        super(layoutResId, data);
        this.context = context;
        this.datas = data;
        this.curriculumListDBHelper = mCurriculumListDBHelper;
        // data must be non-null here, since deselectAll reads datas.size() straight away. Every row
        // starts unselected.
        deselectAll();

    }

    public void setPlanChapters(int planChapters) {
        this.planChapters = planChapters;

    }

    public void setChapters(int chapters) {
        this.chapters = chapters;

    }

    /**
     * Replaces the whole map rather than clearing it, putting false for each index of datas. An
     * empty list yields an empty map.
     */
    public void deselectAll() {

        isSelected = new HashMap<Integer, Boolean>();

        for (int i = 0; i < datas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Extends the map after rows are appended, keeping existing choices. It only fills indices at
     * or above the current map size. For example, a map of 3 entries with 5 rows gains keys 3 and
     * 4 as false. If the map is empty it does nothing, so deselectAll must have filled it first.
     */
    public void setTrue() {

        if (isSelected.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (isSelected.size() > i) {

                } else {
                    isSelected.put(i, false);
                }

            }
        }


    }


    /**
     * Builds a fresh map marking every index of datas true. Rows then read it by position on their
     * next bind, so callers must refresh the list to see the change.
     */
    public void selectAll() {

        isSelected = new HashMap<Integer, Boolean>();

        for (int i = 0; i < datas.size(); i++) {
            isSelected.put(i, true);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, CurriculumListBean.DataBean.ListBean itembean) {

        // TimeUtil.formatTime renders the duration and FileUtil.formatFileSize renders the byte
        // size. The trailing " | " separates duration from size in the row.
        helper.setText(R.id.item_detalis_title, itembean.getName())
                .setText(R.id.item_detalis_shijian, TimeUtil.formatTime(itembean.getDuration()) + " | ")
                .setText(R.id.item_detalis_liulan, FileUtil.formatFileSize(itembean.getSize()));
        RelativeLayout xiazai = helper.getView(R.id.xiazai);
        // Taps on the xiazai area are routed to the base adapter's child-click listener with this
        // row's position.
        helper.addOnClickListener(R.id.xiazai);
        SspPrefUtils.getBoolean("just_back_ORDER", true);
        ImageView shiting = helper.getView(R.id.shiting);
        ImageView item_detalis_xiazai = helper.getView(R.id.item_detalis_xiazai);//下载
        TextView item_detalis_title = helper.getView(R.id.item_detalis_title);//标题
        TextView item_detalis_shijian = helper.getView(R.id.item_detalis_shijian);//时间
        TextView item_detalis_liulan = helper.getView(R.id.item_detalis_liulan);//文件大小
        TextView item_detalis_xvhaoss = helper.getView(R.id.item_detalis_xvhaoss);//序号
        // The selection map is keyed by layout position, so the map and the list must stay in the
        // same order.
        int layoutPosition = helper.getLayoutPosition();


        // The first time a checkbox is bound, its original background is saved in a tag under the
        // chekBox id. Each later bind restores it first, because the downloaded branches below
        // replace it with ic_yxz, and without this restore the icon would persist.
        CheckBox cheod_Box = helper.getView(R.id.chekBox);
        if (cheod_Box.getTag(R.id.chekBox) == null) {
            cheod_Box.setTag(R.id.chekBox, new Drawable[]{cheod_Box.getBackground()});
        }
        cheod_Box.setBackground(((Drawable[]) cheod_Box.getTag(R.id.chekBox))[0]);
        // Stored selection is applied only when the map covers this position. Otherwise the
        // checkbox keeps whatever state it last had.
        if (isSelected != null) {
            if (isSelected.size() > 0) {
                if (isSelected.size() > layoutPosition) {
                    boolean isHaveChild = isSelected.get(layoutPosition);
                    cheod_Box.setChecked(isHaveChild);
                }


            }
        }


        // The checkbox only displays state. Taps fall through to the row and selection is changed
        // through the map.
        cheod_Box.setClickable(false);
        // The user id stored under SSPUID is compared with the chapter's uploader id below. An
        // empty stored id never matches.
        String uid = SspPrefUtils.getString("SSPUID", "");


        // The chapter counts as accessible when it is paid (Y), uploaded by the current user, or
        // free (Y). Any one of the three is enough.
        if ((!TextUtils.isEmpty(itembean.getIsPaid()) && itembean.getIsPaid().equals("Y"))
                || (!TextUtils.isEmpty(uid) && uid.equals(itembean.getUserId() + ""))
                || (!TextUtils.isEmpty(itembean.getIsFree()) && itembean.getIsFree().equals("Y"))) {
            // Looks up a download record by album id and chapter URL. A null result means no
            // record, and the row is drawn enabled.
            DownloadListDbBean downloadListDbBean = CurriculumListContact.query(curriculumListDBHelper, itembean.getAlbumId() + "", itembean.getUrl());


            // Greying needs all three conditions: a record, isExist confirming the URL, and a
            // non-empty status of Y or N. Every other combination falls to the enabled styling,
            // including any other status value.
            if (downloadListDbBean != null) {
                if (CurriculumListContact.isExist(curriculumListDBHelper, itembean.getUrl())) {
                    if (!TextUtils.isEmpty(downloadListDbBean.getDownloadStatus())) {
                        if ((downloadListDbBean.getDownloadStatus().equals("Y")) || (downloadListDbBean.getDownloadStatus().equals("N"))) {
                            cheod_Box.setChecked(false);
                            helper.itemView.setClickable(false);
                            item_detalis_xiazai.setImageResource(R.mipmap.ic_bf_xz_);
                            cheod_Box.setBackground(context.getResources().getDrawable(R.mipmap.ic_yxz));
                            xiazai.setEnabled(false);//true enabled，点击有效果，false禁用
                            item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                            item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                            item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                        } else {
                            item_detalis_xiazai.setVisibility(View.VISIBLE);
                            item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                            xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                            helper.itemView.setClickable(true);
                            item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                            item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                            item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                        }
                    } else {
                        item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                        xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                        helper.itemView.setClickable(true);
                        item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                        item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                        item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                    }


                } else {
                    item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                    xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                    helper.itemView.setClickable(true);
                    item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                    item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                    item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                }
            } else {
                item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                helper.itemView.setClickable(true);
                item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));

            }
            // getAudition() must be non-null here, since equals is called on it directly. Y shows
            // the ic_shitingss badge, and any other value hides it.
            if (itembean.getAudition().equals("Y")) {
                shiting.setVisibility(View.VISIBLE);
                shiting.setImageResource(R.mipmap.ic_shitingss);
            } else {
                shiting.setVisibility(View.GONE);
            }
            // A click listener goes on the download icon only when the setXiaZaiChilk field has
            // been set through setSetXiaZaiChilk.
            if (setXiaZaiChilk != null) {
                item_detalis_xiazai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });

            }


        } else if (!TextUtils.isEmpty(itembean.getIsReleaseLockl()) && itembean.getIsReleaseLockl().equals("Y")) {


            // Reached only for chapters that are not accessible but have a release-lock flag of Y.
            // The row shows the ic_xq_sd icon and the ic_fxkjs badge, is unchecked, cannot be
            // clicked, and is greyed.
            item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
            shiting.setVisibility(View.VISIBLE);
            shiting.setImageResource(R.mipmap.ic_fxkjs);
            cheod_Box.setChecked(false);
            helper.itemView.setClickable(false);
            item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
            item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
            item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
        } else {
            //未购买课程
            if (!TextUtils.isEmpty(itembean.getIsPaid())) {
                // Inaccessible chapters with a non-empty isPaid value. Audition Y rows repeat the
                // download-record check, while all other rows are locked and greyed.
                if (itembean.getAudition().equals("Y")) {
                    shiting.setVisibility(View.VISIBLE);
                    shiting.setImageResource(R.mipmap.ic_shitingss);
                    // Same album-id and URL lookup as the accessible branch. A record with status
                    // Y or N greys the row here too.
                    DownloadListDbBean downloadListDbBean = CurriculumListContact.query(curriculumListDBHelper, itembean.getAlbumId() + "", itembean.getUrl());


                    if (downloadListDbBean != null) {
                        if (CurriculumListContact.isExist(curriculumListDBHelper, itembean.getUrl())) {
                            if (!TextUtils.isEmpty(downloadListDbBean.getDownloadStatus())) {
                                // Y or N status: ic_bf_xz_ icon, xiazai disabled, checkbox cleared
                                // and given the ic_yxz background, row not clickable, grey text.
                                if ((downloadListDbBean.getDownloadStatus().equals("Y")) || (downloadListDbBean.getDownloadStatus().equals("N"))) {
                                    item_detalis_xiazai.setImageResource(R.mipmap.ic_bf_xz_);
                                    xiazai.setEnabled(false);//true enabled，点击有效果，false禁用
                                    cheod_Box.setChecked(false);
                                    helper.itemView.setClickable(false);
                                    cheod_Box.setBackground(context.getResources().getDrawable(R.mipmap.ic_yxz));
                                    item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                } else {

                                    if (itembean.getAudition().equals("N")) {
                                        //当试听状态为N的时候
                                        item_detalis_xiazai.setVisibility(View.GONE);
                                        item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                                        cheod_Box.setChecked(false);
                                        helper.itemView.setClickable(false);
                                        item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                        item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                        item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    } else {
                                        item_detalis_xiazai.setVisibility(View.VISIBLE);
                                        item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                                        helper.itemView.setClickable(true);
                                        item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                                        item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                                        item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                                    }
                                    // Whatever the audition value, the xiazai area is enabled
                                    // again when the status is neither Y nor N.
                                    xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                                }
                            } else {

                                if (itembean.getAudition().equals("N")) {
                                    //当试听状态为N的时候
                                    item_detalis_xiazai.setVisibility(View.GONE);
                                    item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                                    cheod_Box.setChecked(false);
                                    helper.itemView.setClickable(false);
                                    item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                    item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                } else {
                                    item_detalis_xiazai.setVisibility(View.VISIBLE);
                                    item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                                    helper.itemView.setClickable(true);
                                    item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                                    item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                                    item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                                }
                                xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                            }


                        } else {


                            if (itembean.getAudition().equals("N")) {
                                //当试听状态为N的时候
                                item_detalis_xiazai.setVisibility(View.GONE);
                                item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                                cheod_Box.setChecked(false);
                                helper.itemView.setClickable(false);
                                item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                            } else {
                                item_detalis_xiazai.setVisibility(View.VISIBLE);
                                item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                                helper.itemView.setClickable(true);
                                item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                            }
                            xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                        }
                    } else {


                        if (itembean.getAudition().equals("N")) {
                            //当试听状态为N的时候
                            item_detalis_xiazai.setVisibility(View.GONE);
                            item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                            cheod_Box.setChecked(false);
                            helper.itemView.setClickable(false);
                            item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                            item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                            item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                        } else {
                            item_detalis_xiazai.setVisibility(View.VISIBLE);
                            item_detalis_xiazai.setImageResource(R.mipmap.ic_bfq_tow_xxx);
                            helper.itemView.setClickable(true);
                            item_detalis_title.setTextColor(context.getResources().getColor(R.color.color_222222));
                            item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.color_222222));
                            item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.color_222222));
                        }
                        xiazai.setEnabled(true);//true enabled，点击有效果，false禁用
                    }
                    // Sets the audition badge again after the record checks. This branch is
                    // entered only for audition Y, so the badge ends visible.
                    if (itembean.getAudition().equals("Y")) {
                        shiting.setVisibility(View.VISIBLE);
                        shiting.setImageResource(R.mipmap.ic_shitingss);
                    } else {
                        shiting.setVisibility(View.GONE);
                    }
                } else {
                    // Inaccessible chapter without an audition Y flag: badge hidden, lock icon,
                    // unchecked, unclickable, grey text.
                    shiting.setVisibility(View.GONE);

                    item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                    cheod_Box.setChecked(false);
                    helper.itemView.setClickable(false);
                    item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                    item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                    item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                }
            } else {
                // An empty isPaid value gets the same locked, greyed styling as the branch above.
                shiting.setVisibility(View.GONE);

                item_detalis_xiazai.setImageResource(R.mipmap.ic_xq_sd);
                cheod_Box.setChecked(false);
                helper.itemView.setClickable(false);
                item_detalis_title.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                item_detalis_shijian.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                item_detalis_liulan.setTextColor(context.getResources().getColor(R.color.text_color_999999));
            }


        }
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Only whether this is null matters in convert, where it decides whether the download icon
     * gets a click listener.
     */
    private AllDownloadAdapter setXiaZaiChilk;

    /**
     * Returns this so the call can be chained onto construction.
     */
    public AllDownloadAdapter setSetXiaZaiChilk(AllDownloadAdapter setXiaZaiChilk) {
        this.setXiaZaiChilk = setXiaZaiChilk;
        return this;

    }

    private void Selection() {


    }

    private void Unchecked() {

    }

    /**
     * Callback type taking an int and the chapter bean.
     */
    public interface setXiaZaiChilk {

        /**
         * Receives an int and the chapter bean the int refers to.
         */
        void getXiaZaiChilk(int isSelected, CurriculumListBean.DataBean.ListBean itembean);


    }
}
