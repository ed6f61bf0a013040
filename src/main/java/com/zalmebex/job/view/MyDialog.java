/*
 * Wraps a custom-styled Dialog with a title row, message text and one confirm button. The setters
 * change the views, and tapping confirm runs the callback and then dismisses.
 */
package com.zalmebex.job.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.job.R;

public class MyDialog{

	Context context;
	Dialog dialog;
	Dialogcallback dialogcallback;
	LinearLayout ll_titile;
	TextView title;
	TextView textView;
	LinearLayout sure;
	View title_view;
	TextView queding_txt;
	public MyDialog(Context con)
	{
		context=con;
		dialog=new Dialog(context, R.style.mydialog);
		dialog.setContentView(R.layout.mydialog);
		ll_titile=(LinearLayout) dialog.findViewById(R.id.ll_title);
		title_view=dialog.findViewById(R.id.title_view);
		title=(TextView) dialog.findViewById(R.id.title);
		textView=(TextView) dialog.findViewById(R.id.textview);
		queding_txt= (TextView) dialog.findViewById(R.id.txt_queding);
		sure=(LinearLayout) dialog.findViewById(R.id.queding_btn);
		// The click handler calls dialogcallback without a check, so setDialogCallback must be
		// called before the dialog is shown.
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogcallback.dialogdo();
				dismiss();
				
			}

		});
		
	}
	//回掉函数
	 public void setDialogCallback(Dialogcallback dialogcallback){
	        this.dialogcallback=dialogcallback;
	    }
	//内容设置
	public void setContent(String content)
	{
		textView.setText(content);
	};
	public void setTextString(String textstr) {
		queding_txt.setText(textstr);
		
	}
	//文字大小
	public void setContentSize(int textsize)
	{
		// The int passes to TextView.setTextSize, which reads it in scaled-pixel units.
		textView.setTextSize(textsize);
	};
	//头部
	public void setTitleHide(boolean status)
	{
		// The title row and its companion title_view are always hidden or shown together.
		if (status) {
			ll_titile.setVisibility(View.GONE);
			title_view.setVisibility(View.GONE);
		}else {
			ll_titile.setVisibility(View.VISIBLE);
			title_view.setVisibility(View.VISIBLE);	
		}
	}
	public void setTitle(String titlecontent)
	{
		title.setText(titlecontent);
	}
	
	//弹出框的显示
	public void show()
	{
		dialog.show();
	}
	//弹出框隐藏
	public void hide()
	{
		// hide keeps the dialog for a later show, whereas dismiss ends it.
		dialog.hide();
	}
	public void dismiss()
	{
		dialog.dismiss();
	}
	public  interface Dialogcallback
	{
		void dialogdo();
	};
	
}
