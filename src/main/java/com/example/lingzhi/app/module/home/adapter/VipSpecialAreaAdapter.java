/*
 * Binds a list of course entries into course-card rows of a RecyclerView. onCreateViewHolder
 * inflates the card, and ViewHoder looks up its child views once. onBindViewHolder then fills in
 * the cover, author, title with an optional icon, counts and description. It also picks one price
 * and badge state from the entry's attribute, prices and purchase flag, and from its owner id
 * compared with the stored SSPUID. A click listener is attached only if setGetItemChilk was called
 * before the row is bound.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.VipSpecialAreaBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

/**
 * 某级VIP专区
 */

public class VipSpecialAreaAdapter extends RecyclerView.Adapter<VipSpecialAreaAdapter.ViewHoder> {
	/**
	 * Used both to inflate rows and to start each Glide load.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so getItemCount and onBindViewHolder see later changes the
	 * caller makes to this list.
	 */
	private ArrayList<VipSpecialAreaBean.DataBean.ListBean> listBeanss;    // 课程实体类
	/**
	 * Stays null until setGetItemChilk is called; while null, onBindViewHolder attaches no click
	 * listener.
	 */
	private VipSpecialAreaAdapter.getItemChilk getItemChilk;          //回调接口
	
	
	public VipSpecialAreaAdapter(ArrayList<VipSpecialAreaBean.DataBean.ListBean> listBeanss, Context context) {
		this.listBeanss = listBeanss;
		this.context = context;
	}
	
	@Override
	public VipSpecialAreaAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false applies the layout's own layout parameters
		// while leaving RecyclerView to add the view.
		View veiw = LayoutInflater.from(context).inflate(R.layout.item_curriculum_1, parent, false);
		VipSpecialAreaAdapter.ViewHoder hoder = new VipSpecialAreaAdapter.ViewHoder(veiw);
		return hoder;
	}
	
	@Override
	public void onBindViewHolder(VipSpecialAreaAdapter.ViewHoder hoder, final int position) {
		final VipSpecialAreaBean.DataBean.ListBean listBeans = listBeanss.get(position);
		// The same placeholder image is shown while loading and when loading fails.
		Glide.with(context).load(listBeans.getCoverUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_ff))//加载png。jpg等图片
			.apply(new RequestOptions().error(R.mipmap.ic_ff)).into(hoder.mItemCurriculum1Img);
		
		// Both branches set the text because holders are recycled; without the else, a row with no
		// teacher title would keep the previous row's author.
		if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
			hoder.mItemCurriculum1Author.setText("" + listBeans.getTeacherTitle());
		} else {
			hoder.mItemCurriculum1Author.setText("");
		}
		
		// Only the exact values "D", "W" and "M" draw an icon into the title, each with its own
		// drawable; any other value, or an empty one, shows the plain course name.
		if (!TextUtils.isEmpty(listBeans.getUpdate_period())) {
			if (listBeans.getUpdate_period().equals("D")) {
				SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_a, listBeans.getName(), hoder.mItemCurriculum1Title, 26, 14);
			} else if (listBeans.getUpdate_period().equals("W")) {
				SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_b, listBeans.getName(), hoder.mItemCurriculum1Title, 26, 14);
			} else if (listBeans.getUpdate_period().equals("M")) {
				SpannableStringUtils.setDrawableInTxt(context, R.mipmap.ic_gx_c, listBeans.getName(), hoder.mItemCurriculum1Title, 26, 14);
			} else {
				hoder.mItemCurriculum1Title.setText(listBeans.getName());
			}
		} else {
			hoder.mItemCurriculum1Title.setText(listBeans.getName());
		}
		
		hoder.mItemCurriculum1Chapter.setText(listBeans.getChapters() + "章节");
		// The browse count is turned into a string and passed through TimeUtil.multiply, and "次学习"
		// is appended to the result.
		hoder.mItemCurriculum1Studynum.setText(TimeUtil.multiply(listBeans.getBrowsers() + "") + "次学习");
		hoder.mItemCurriculum1Classification.setText(listBeans.getDescription());
		
		// Read on every bind, with "" when nothing is stored; it is used only in the purchase
		// check below.
		String sspUid = SspPrefUtils.getString("SSPUID", "");
		
		// Every branch below sets the visibility of all six price and badge views, so a recycled
		// holder never keeps an earlier row's state; a new branch must do the same. Attribute 3
		// overrides every price and purchase check.
		if (listBeans.getAttribute() == 3) {
			hoder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
			hoder.mItemCurriculum1Jp.setVisibility(View.VISIBLE);
			hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
			hoder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
			hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
			hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
			hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
			hoder.item_curriculum_1_Vip_Enjoy.setText("会员专享");
		} else {
			//如果当前课程价格与原价为0则不显示
			if (listBeans.getPrice() == 0 && listBeans.getLastPrice() == 0) {
				// A course counts as free only when both price and lastPrice are 0; for example,
				// price 0 with lastPrice 50 goes to the paid branches.
				hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
				hoder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
				hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
				hoder.mItemCurriculum1Jp.setVisibility(View.GONE);
				hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
				hoder.mItemCurriculum1SreeStudy.setVisibility(View.VISIBLE);
			} else {
				// The corner badge is hidden in both cases; only the image resource set on it
				// differs.
				if (listBeans.getAttribute() == 4) {
					hoder.mItemCurriculum1Jp.setVisibility(View.GONE);
					hoder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
				} else {
					hoder.mItemCurriculum1Jp.setVisibility(View.GONE);
					hoder.mItemCurriculum1Jp.setImageResource(R.mipmap.ic_jppp);
				}
				
				
				//   mItemCurriculum1OriginalPrice   折扣价
				//   mItemCurriculum1Discount        原价（划线）
				//   item_curriculum_1_Vip_Enjoy     VIP价格
				//   该课程是否已购买
				//     如果“browserBuy”字段为“Y”，则课程为已购买
				//   如果当前用户是该课程的创建者，则该课程视为已购买
				
				if ((!TextUtils.isEmpty(listBeans.getBrowserBuy())) && listBeans.getBrowserBuy().equals("Y") || (!TextUtils.isEmpty(listBeans.getUserId() + "")) && (sspUid.equals(listBeans.getUserId() + ""))) {
					hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
					hoder.mItemCurriculum1OriginalPrice.setVisibility(View.GONE);
					hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
					hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
					hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.VISIBLE);
				} else {            //该课程为未购买
					
					// An unpurchased attribute-4 course shows lastPrice with "知币 |" beside "会员免费",
					// and skips the VIP-discount and struck-price checks.
					if (listBeans.getAttribute() == 4) {
						hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
						hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
						hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
						hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
						hoder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
						hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
						hoder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
						hoder.item_curriculum_1_Vip_Enjoy.setText("会员免费");
					} else {
						// Only a discount strictly between 0 and 1 gives a member price; 0 or 1
						// falls through. For example, lastPrice 100 and vipDiscount 0.8 show
						// TimeUtil.round(80, 2) after "会员价".
						if (listBeans.getVipDiscount() > 0 && listBeans.getVipDiscount() < 1) {
							//如果当前课程有VIP价
							hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
							hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
							hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
							hoder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
							hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.VISIBLE);
							hoder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币 |");
							hoder.item_curriculum_1_Vip_Enjoy.setText("会员价" + TimeUtil.round(listBeans.getLastPrice() * listBeans.getVipDiscount(), 2) + "知币");
						} else {
							// The VIP label is hidden here because neither branch below sets it.
							hoder.item_curriculum_1_Vip_Enjoy.setVisibility(View.GONE);
							//如果当前课程有原价
							if (listBeans.getPrice() != 00 && listBeans.getPrice() > listBeans.getLastPrice()) {
								//如果当前课程有原价的话 把mItemCurriculum1Discount显示 并且价格是原价
								// mItemCurriculum1OriginalPrice 显示当前课程折扣价
								hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
								// Reached only when price is non-zero and above lastPrice; for
								// example, price 199 with lastPrice 99 shows 199 struck through
								// and 99知币 as the current price.
								hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
								hoder.mItemCurriculum1Discount.setVisibility(View.VISIBLE);
								hoder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
								hoder.mItemCurriculum1Discount.setText(TimeUtil.round(listBeans.getPrice(), 2) + " ");
								// setFlags keeps the other paint flags, and the strike-through stays
								// on this recycled view. Every other branch hides this view, so
								// the strike never shows there.
								hoder.mItemCurriculum1Discount.getPaint().setFlags(hoder.mItemCurriculum1Discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
								hoder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
							} else {
								//如果当前课程没有原价的话 把mItemCurriculum1Discount隐藏掉 mItemCurriculum1OriginalPrice显示价格就是折扣价
								hoder.mItemCurriculum1SreeStudy.setVisibility(View.GONE);
								// Covers a price at or below lastPrice, and price 0 with a
								// non-zero lastPrice; for example, 99 and 99 show only the rounded
								// lastPrice with "知币".
								hoder.mItemCurriculum1ImmediatelyStudy.setVisibility(View.GONE);
								hoder.mItemCurriculum1Discount.setVisibility(View.GONE);
								hoder.mItemCurriculum1OriginalPrice.setVisibility(View.VISIBLE);
								hoder.mItemCurriculum1OriginalPrice.setText(TimeUtil.round(listBeans.getLastPrice(), 2) + "知币");
							}
						}
					}
				}
				
			}
		}
		// A callback set after a row was bound takes effect for that row only when it is bound
		// again.
		if (getItemChilk != null) {
			hoder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position captured at this bind, not one re-read at click time.
					getItemChilk.setrecommendItemChilk(position, listBeans);
				}
			});
		}
	}
	
	@Override
	public int getItemCount() {
		return listBeanss.size();
	}
	
	public class ViewHoder extends RecyclerView.ViewHolder {
		private CustomRoundAngleImageView mItemCurriculum1Img;            //课程图片
		private ImageView mItemCurriculum1Playe;                        //播放
		private TextView mItemCurriculum1Title;                            //课程名称
		private TextView mItemCurriculum1Author;                        //作者
		private TextView mItemCurriculum1Classification;                //课程简介
		private TextView mItemCurriculum1Chapter;                        //总章节数
		private TextView mItemCurriculum1Studynum;                        //总学习数
		private TextView mItemCurriculum1Discount;                        //当前课程原价
		private TextView mItemCurriculum1OriginalPrice;                //当前课程折扣价
		private TextView mItemCurriculum1SreeStudy;                    //免费学习
		private TextView mItemCurriculum1ImmediatelyStudy;                    //立即学习
		private ImageView mItemCurriculum1Jp;                            //角标
		private TextView item_curriculum_1_Vip_Enjoy;                    //VIP价格
		
		public ViewHoder(View itemView) {
			super(itemView);
			mItemCurriculum1Img = itemView.findViewById(R.id.item_curriculum_1_img);            //封面
			mItemCurriculum1Playe = itemView.findViewById(R.id.item_curriculum_1_playe);        //播放按钮
			mItemCurriculum1Title = itemView.findViewById(R.id.item_curriculum_1_title);        //课程名称
			mItemCurriculum1Classification = itemView.findViewById(R.id.item_curriculum_1_classification);        //简介
			mItemCurriculum1Chapter = itemView.findViewById(R.id.item_curriculum_1_chapter);                    //章节数
			mItemCurriculum1Studynum = itemView.findViewById(R.id.item_curriculum_1_studynum);                    //学习数
			mItemCurriculum1Discount = itemView.findViewById(R.id.item_curriculum_1_discount);                    //课程价格
			mItemCurriculum1OriginalPrice = itemView.findViewById(R.id.item_curriculum_1_original_price);        //折扣价格
			mItemCurriculum1SreeStudy = itemView.findViewById(R.id.item_curriculum_1_sree_study);                //免费学习
			mItemCurriculum1ImmediatelyStudy = itemView.findViewById(R.id.item_curriculum_1_immediately_study);    //立即学习
			mItemCurriculum1Jp = itemView.findViewById(R.id.item_curriculum_1_jp);                                    //免费角标
			item_curriculum_1_Vip_Enjoy = itemView.findViewById(R.id.item_curriculum_1_Vip_Enjoy);                //会员价格
			mItemCurriculum1Author = itemView.findViewById(R.id.item_curriculum_1_author);                    //作者
		}
	}
	
	//设置回调接口
	public VipSpecialAreaAdapter setGetItemChilk(VipSpecialAreaAdapter.getItemChilk getItemChilk) {
		// Returns the adapter so the call can be chained onto the constructor.
		this.getItemChilk = getItemChilk;
		return this;
	}
	
	/**
	 * Its single method receives the tapped row's bound position and its entry.
	 */
	public interface getItemChilk {
		void setrecommendItemChilk(int position, VipSpecialAreaBean.DataBean.ListBean listBeans);
	}
	
	
}
