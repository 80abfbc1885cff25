/*
 * Lists chapter ranges in blocks of 20 for the bulk-download popup. Ranges run ascending or
 * descending according to a preference stored under the album id. Labels are built during binding
 * by drawing down courseTotalss, so rows must first bind in order, each once. Every label built is
 * appended to the public list. The first tap on any row clears clickStata, which stops label
 * building, and the tapped position is reported to setOnChilkItem.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDownloadPopupWindowAdapter extends RecyclerView.Adapter<AllDownloadPopupWindowAdapter.ViewHolder> {

    /**
     * The row at this position is drawn with the 1B88EE background and the
     * login_with_wechat_text_color text. All other rows use the F6F7FA background.
     */
    private int checkedPosition = 0;
    private int courseTotal = 0;
    /**
     * Chapters not yet given to a row. It starts at courseTotal and drops by 20 per bound row, and
     * it is never reset.
     */
    private int courseTotalss = 0;
    private Context context;
    private String alubumId;
    /**
     * Once a row is tapped this turns false, and rebinds then leave the labels as they are.
     * Without it, a rebind would keep consuming the counter and appending to the list.
     */
    private Boolean clickStata = true;


    public AllDownloadPopupWindowAdapter(Context context, int courseTotal, String alubumId) {
        this.context = context;
        this.courseTotal = courseTotal;
        this.alubumId = alubumId;
        this.courseTotalss = courseTotal;
    }

    /**
     * Labels in bind order, so index i matches row i only on the first pass.
     */
    public List<String> list = new ArrayList<>();


    public List<String> getList() {
        return list;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_alldownload, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        if (position == checkedPosition) {

            holder.mItemPopDownloadLinear.setBackgroundColor(context.getResources().getColor(R.color.FF1B88EE));
            holder.mItemPopDownloadText.setTextColor(context.getResources().getColor(R.color.login_with_wechat_text_color));
        } else {
            holder.mItemPopDownloadLinear.setBackgroundColor(context.getResources().getColor(R.color.F6F7FA));
            holder.mItemPopDownloadText.setTextColor(context.getResources().getColor(R.color.giveblick));
        }
        // The preference key is the album id as a string, and a missing key defaults to true,
        // meaning ascending. For example, ascending with courseTotal 45 gives "1~20", "21~40",
        // then "41~45" for the last row.
        boolean back_Order = SspPrefUtils.getBoolean("" + alubumId, true);
        if (courseTotal >= courseTotalss && courseTotalss > 0 && clickStata) {

            if (courseTotal > 20) {
                if (back_Order) {
                    if (position == getItemCount() - 1) {


                        // The last ascending row covers whatever remains: 45 chapters with 5
                        // remaining gives 41~45.
                        holder.mItemPopDownloadText.setText(courseTotal - courseTotalss + 1 + "~" + courseTotal);
                    } else {
                        if (courseTotalss >= 20) {
                            courseTotalss = courseTotalss - 20;
                            holder.mItemPopDownloadText.setText(courseTotal - courseTotalss - 20 + 1 + "~" + (courseTotal - courseTotalss));
                        }


                    }

                } else {
                    int nextCourseTotalss = courseTotalss;
                    if (nextCourseTotalss >= 20) {
                        nextCourseTotalss = nextCourseTotalss - 20;
                    }

                    if (position == 0) {

                        // Descending with courseTotal 45: rows read 45~26, 25~6, then 5~1.
                        holder.mItemPopDownloadText.setText(courseTotal + "~" + (nextCourseTotalss + 1));
                    } else if (position == getItemCount() - 1) {
                        // A single chapter left gives "1~1". With courseTotal 41 the rows read
                        // 41~22, 21~2, then 1~1.
                        if (courseTotalss - 1 == 0) {
                            holder.mItemPopDownloadText.setText("1" + "~" + "1");
                        } else {
                            holder.mItemPopDownloadText.setText(courseTotalss + "~" + 1);
                        }

                    } else {


                        holder.mItemPopDownloadText.setText(courseTotalss + "~" + (nextCourseTotalss + 1));
                    }
                    courseTotalss = nextCourseTotalss;

                }

            } else {
                if (back_Order) {
                    holder.mItemPopDownloadText.setText("1" + "~" + courseTotal);
                } else {

                    holder.mItemPopDownloadText.setText(courseTotal + "~" + "1");

                }

            }
            // Appended on each qualifying bind. Later rebinds before the first tap add more
            // entries.
            list.add(holder.mItemPopDownloadText.getText().toString());
        }


        holder.mItemPopDownloadLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStata = false;

                if (setOnChilkItem != null) {
                    setOnChilkItem.getOnChilk(position);
                }


            }
        });

    }

    /**
     * Number of 20-chapter blocks, rounded up. 45 gives i = 2 and v = 2.25, so 3 rows. 40 gives
     * exactly 2, and any total of 20 or less, including 0, gives 1.
     */
    @Override
    public int getItemCount() {
        if (courseTotal > 20) {
            int i = courseTotal / 20;
            float v = (float) courseTotal / 20;
            //课程总数正好能被20整除
            SspLogUtils.e("sdsadasdasdada", v + "--" + i);

            if (v - i == 0) {
                return i;

            } else {

                return i + 1;

            }
        } else {
            return 1;
        }


    }


    /**
     * Holds the label text and the clickable container of one range row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemPopDownloadText;
        private LinearLayout mItemPopDownloadLinear;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemPopDownloadText = (TextView) itemView.findViewById(R.id.item_pop_download_text);
            mItemPopDownloadLinear = (LinearLayout) itemView.findViewById(R.id.item_pop_download_linear);
        }
    }

    public void setSetOnChilkItem(AllDownloadPopupWindowAdapter.setOnChilkItem setOnChilkItem) {
        this.setOnChilkItem = setOnChilkItem;
    }

    private setOnChilkItem setOnChilkItem;

    /**
     * Receives the tapped row's adapter position.
     */
    public interface setOnChilkItem {
        void getOnChilk(int position);
    }
}
