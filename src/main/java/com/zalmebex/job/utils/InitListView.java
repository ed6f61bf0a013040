/*
 * Binds an adapter to a FilpperListvew and adds swipe-to-reveal handling: a drag moves the row
 * under the finger sideways, and on release the row either snaps open by maxDip or snaps back. The
 * open state lives in each ListViewCheck's isDelSign string, which the listener reads during drags
 * and rewrites on release. The datas list must therefore match the adapter's rows by position.
 */
package com.zalmebex.job.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalmebex.job.R;
import com.zalmebex.job.model.ListViewCheck;
import com.zalmebex.job.view.FilpperListvew;

import java.util.List;

public class InitListView {

	public static void setListView(final FilpperListvew listView, final int maxDip,final List<ListViewCheck> datas, final Context context,final BaseAdapter adapter){
		if (listView != null) {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// listView滑动删除监听
			listView.setFilpperDeleteListener(new FilpperListvew.FilpperDeleteListener() {
				// getMoveY sets both fields and the later callbacks share them: moveY picks the
				// row, and moveX starts at the touch x and then adds each Dx.
				int moveY;
				int moveX = 0;

				@Override
				public void getMoveY(float x,float y) {
					moveY = (int) y;
					moveX = (int) x;
				}

				@Override
				public void onFlipping(float movePoint, float Dy ,float Dx, float Dy2) {

					// 移动过程中，判断滑动到那个item
					int index = listView.pointToPosition((int) movePoint, moveY);

					RelativeLayout my_adapter_linear1;// 需要左右滑动删除的item
					if (index >= 0) {
						// pointToPosition gives an adapter position, and subtracting the first
						// visible position turns it into the index among on-screen children. For
						// example, position 12 with first visible 10 is child 2.
						int firstVisable = listView.getFirstVisiblePosition();
						// 通过动态变化的索引值判断
						my_adapter_linear1 = (RelativeLayout) listView.getChildAt(index - firstVisable).findViewById(R.id.reallayout);
						int Rightscroll = (int) Dx;
						if (my_adapter_linear1 != null) {
							moveX += Rightscroll;
							// 删除标记为false且滑动距离小于需要滑动的距离，才能直接滑动
							if (Math.abs(moveX) < MydippxUtils.dip2px(context, maxDip)  && datas.get(index).getIsDelSign().equals("false")) {
								my_adapter_linear1.scrollBy(-Rightscroll, 0);
							}

						}
					}
				}

				@Override
				public void restoreView(float movePoint, float Dy, boolean tag) {
					int index = listView.pointToPosition((int) movePoint, moveY);
					RelativeLayout my_adapter_linear1;
					if (index >= 0) {
						int firstVisable = listView.getFirstVisiblePosition();
						Log.d("restoreView", "index = " + index + "; firstVisible = " + firstVisable);
						View v = listView.getChildAt(index - firstVisable);
						// 在滑动之前，将所有数据的删除标记重置为false
						for (int i = 0; i < datas.size(); i++) {
							datas.get(i).setIsDelSign("false");
						}
						my_adapter_linear1 = (RelativeLayout) v.findViewById(R.id.reallayout);// 需要左右滑动删除的item
						if (tag) {
							datas.get(index).setIsDelSign("true");
							
							// 先把所有可见的item滑回原来的状态
							Integer listview_num = listView.getChildCount();// 获取listView中包含的item数量
							// Closing every visible row first keeps at most one row open on
							// screen.
							for (int i = 0; i < listview_num; i++) {
								View view_test = listView.getChildAt(i);
								RelativeLayout my_adapter_linear2 = (RelativeLayout) view_test.findViewById(R.id.reallayout);
								if (my_adapter_linear2 != null) {
									my_adapter_linear2.scrollTo(0, 0);
								}
							}

							my_adapter_linear1.scrollTo(MydippxUtils.dip2px(context, maxDip), 0);// 左滑到指定的位置恒定距离
						} else {
							datas.get(index).setIsDelSign("false");
							if (my_adapter_linear1 != null) {
								my_adapter_linear1.scrollTo(0, 0);// 滑回原位
							}
						}
					}
					// Clearing moveY makes the next gesture depend on a fresh getMoveY call.
					moveY = 0;
				}

			}, 5);
		}
	}
}
