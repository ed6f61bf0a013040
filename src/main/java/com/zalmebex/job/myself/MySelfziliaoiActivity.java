/*
 * Shows and edits the signed-in user's profile and avatar. On create, it reads the cached avatar
 * PNG from external storage and posts a get_users_info request whose reply fills the fields and
 * the region ids. Province, city and area all come back from XuanZheChengshiActivity under request
 * code 66. The avatar flows from the gallery (code 1) or the camera (code 2) into the system crop
 * screen (code 3), whose bitmap is compressed, written to the cache path, uploaded and shown with
 * rounded corners. Saving checks that every field is filled and that the ID number matches a
 * pattern, then posts set_users_info and finishes with result 1000 on success.
 */
package com.zalmebex.job.myself;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.URLs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfziliaoiActivity extends BaseActivity {
	/**
	 * Cache directory for the avatar. The file is always the account name plus "_head.png":
	 * initData reads it, setPicToView writes it and the crop result uploads it.
	 */
	private static String path = Environment.getExternalStorageDirectory() + "/704/myHead/" ;
	
	private RelativeLayout back_btn;								//返回
	private TextView myself_sex,shengri_txt,shengfen,chengshi,
			quyu, titleview, dianhua_txt, btn_quxiao, btn_takephoto,
			btn_photos;
	private ImageView touxiang_img,is_shezhi_touxiang;
	/**
	 * Both are replaced on each birthday click, so the picker always opens at the current date.
	 */
	private Calendar c = null; 
	private DatePickerDialog dialog; 
	private Button baocun_btn;
	private Bitmap head;// 头像Bitmap
	/**
	 * Ids and birthday stay empty until the server profile or a picker fills them, and the save
	 * check rejects any empty one; my_sex starts as "男" so sex passes unless the server sends an
	 * empty value.
	 */
	private String shengId = "", cityId = "", areaId = "",shengri = "", my_sex = "男";
	
	private EditText name_txt,shengao_txt,xuexiao_txt,shenfenzheng_txt,
					qq_txt,ziwojianjie_txt,gongzuojingyan_txt;
	private String name,shengao,xuexiao,shenfenzheng,qq,telephone,provincename,
			cityname,areaname,ziwojianjie,gongzuojingyan;
	private RelativeLayout shezhi_touxiang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_myself_ziliao);
		
		// initView must run first because initData and setClick use the views it finds.
		initView();
		initData();
		setClick();
		
	}
	private void initData() {
		titleview.setText("我的资料");
		dianhua_txt.setText(AppContext.getUserAccount());
		// The account is the phone until the profile brings another, as in initMyInfo.
		telephone = AppContext.getUserAccount();
		//获取个人信息
		getMyInfo();
		//加载头像
		Bitmap bt = BitmapFactory.decodeFile(path + AppContext.getUserAccount()
				+ "_head.png");
		// decodeFile gives null when no avatar has been cached yet, so the default image stays.
		if (bt != null) {
			@SuppressWarnings("deprecation")
			Drawable drawable = new BitmapDrawable(toRoundCorner(bt, 200));
			touxiang_img.setImageDrawable(drawable);
			// Safe to recycle because toRoundCorner drew bt into a new bitmap that the drawable
			// holds.
			bt.recycle();
		}
	}
	private void setClick() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MySelfziliaoiActivity.this.finish();
			}
		});
		myself_sex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MySelfziliaoiActivity.this);
				builder.setTitle("选择性别");
				// Index 2 ("取消") matches neither branch, so the dialog just closes and my_sex
				// keeps its value.
				String[] sex = { "男", "女", "取消" };
				builder.setItems(sex, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							myself_sex.setText("男");
							my_sex = "男";
						} else if (which == 1) {
							myself_sex.setText("女");
							my_sex = "女";
						}
					}
				});
				builder.create().show();
			}
		});
		shengri_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				c = Calendar.getInstance();   
				dialog = new DatePickerDialog( MySelfziliaoiActivity.this,  
				    new DatePickerDialog.OnDateSetListener() {  
				          
				        @Override  
				        public void onDateSet(DatePicker view, int year,  
				                int monthOfYear, int dayOfMonth) {  
				        	// monthOfYear is zero-based
				        	String date =  year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;   
				            shengri_txt.setText(date);
				            shengri = date;
				        }  
				    }  
				, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)); 
				dialog.show();
			}
		});
		
		
		// All three region views open the same picker with code 66, and one result updates all
		// three names and ids.
		shengfen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySelfziliaoiActivity.this,
						XuanZheChengshiActivity.class);
				startActivityForResult(intent, 66);
			}
		});
		chengshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySelfziliaoiActivity.this,
						XuanZheChengshiActivity.class);
				startActivityForResult(intent, 66);
			}
		});
		quyu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySelfziliaoiActivity.this,
						XuanZheChengshiActivity.class);
				startActivityForResult(intent, 66);
				
			}
		});
		
		baocun_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是否填写完
				name = name_txt.getText().toString();
				shengao = shengao_txt.getText().toString();
				xuexiao = xuexiao_txt.getText().toString();
				qq = qq_txt.getText().toString();
				shenfenzheng = shenfenzheng_txt.getText().toString();
				ziwojianjie = ziwojianjie_txt.getText().toString();
				gongzuojingyan = gongzuojingyan_txt.getText().toString();
				// telephone is not among the checked fields; it comes from the account or the
				// server profile.
				if (shengId.equals("") || cityId.equals("") || areaId.equals("") ||
						shengri.equals("") || name.equals("") || my_sex.equals("") ||
						shengao.equals("") || xuexiao.equals("") || shenfenzheng.equals("") ||
						qq.equals("") || ziwojianjie.equals("") || gongzuojingyan.equals("")) {
					Toast.makeText(AppContext.mContext, "资料填写不能为空！", Toast.LENGTH_LONG).show();
				} else {
					if (shenfenzheng != null) {
						// matches() needs the whole input to fit: 14 digits plus one letter or
						// digit (15 chars), or 17 digits plus one (18 chars). Seventeen digits and
						// an X pass; sixteen digits fail.
						Pattern idNumPattern = Pattern
								.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
						Matcher idNumMatcher = idNumPattern.matcher(shenfenzheng);
						if (!idNumMatcher.matches()) {
							Toast.makeText(AppContext.mContext, "请输入正确的身份证号码", Toast.LENGTH_LONG).show();
						} else {
							//保存个人信息
							saveMyInfo();
						}
					}
				}
				
			}
		});
		is_shezhi_touxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// Opens the take-photo / pick-photo panel; the two buttons and cancel below close
				// it again.
				if(!shezhi_touxiang.isShown()){
					shezhi_touxiang.setVisibility(View.VISIBLE);
				}
			}
		});
		
		shezhi_touxiang.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every touch on the panel so taps don't reach the form underneath while
				// it is shown.
				return true;
			}
		});
        
		btn_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				shezhi_touxiang.setVisibility(View.GONE);
			}
		});
		
		btn_photos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Code 1 returns the picked image's content URI in data.getData().
				startActivityForResult(intent, 1);
			}
		});
		btn_takephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// 调用系统的拍照功能

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// 指定调用相机拍照后照片的储存路径

				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + AppContext.getUserAccount() + "_head.jpg");

				Uri imageFileUri = Uri.fromFile(temp);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);

				startActivityForResult(intent, 2);
			}
		});
		
	}
	
	
	
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		myself_sex = (TextView) findViewById(R.id.sex_txt);
		shengri_txt = (TextView) findViewById(R.id.shengri_txt);
		shengfen = (TextView) findViewById(R.id.shengfen);
		chengshi = (TextView) findViewById(R.id.chengshi);
		quyu = (TextView) findViewById(R.id.quyu);
		titleview = (TextView) findViewById(R.id.title_txt);
		touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
		dianhua_txt = (TextView) findViewById(R.id.dianhua_txt);
		baocun_btn = (Button) findViewById(R.id.send_btn);
		
		name_txt = (EditText) findViewById(R.id.name_txt);
		qq_txt = (EditText) findViewById(R.id.qq_txt);
		shengao_txt = (EditText) findViewById(R.id.shengao_txt);
		xuexiao_txt = (EditText) findViewById(R.id.xuexiao_txt);
		shenfenzheng_txt = (EditText) findViewById(R.id.shenfenzheng_txt);
		ziwojianjie_txt = (EditText) findViewById(R.id.ziwojianjie_txt);
		gongzuojingyan_txt = (EditText) findViewById(R.id.gongzuojingyan_txt);
		
		is_shezhi_touxiang =  (ImageView) findViewById(R.id.is_shezhi_touxiang);
		shezhi_touxiang = (RelativeLayout) findViewById(R.id.shezhi_touxiang);
		btn_quxiao = (TextView) findViewById(R.id.btn_quxiao);
		btn_takephoto = (TextView) findViewById(R.id.btn_takephoto);
		btn_photos = (TextView) findViewById(R.id.btn_photos);
		
	}
	
	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 lead to cropPhoto, which comes back as code 3; 66 is the region picker.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());// 裁剪图片
				shezhi_touxiang.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + AppContext.getUserAccount() + "_head.jpg");
				cropPhoto(Uri.fromFile(temp));// 裁剪图片
				shezhi_touxiang.setVisibility(View.GONE);
			}
			break;
		case 3:
			// A cancelled crop arrives with null data and is ignored.
			if (data == null)
				break;
			Bundle extras = data.getExtras();
			if (extras == null)
				return;
			// The cropped bitmap is in the "data" extra because cropPhoto asked for return-data.
			head = (Bitmap) extras.getParcelable("data");
			if (head != null) {
				/**
				 * 上传服务器代码
				 */
				Bitmap hb = compressImage(head);
				// Must run before the upload, which reads the PNG this call writes; if storage is
				// not mounted no file is written and updateHeadImage takes its
				// FileNotFoundException path.
				setPicToView(hb);// 保存在SD卡中
				//上传头像文件
				File file = new File(path + AppContext.getUserAccount()
						+ "_head.png");
				updateHeadImage(AppContext.getUserAccount(),
						AppContext.getUserPassword(), file);
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(
						toRoundCorner(hb, 200));
				touxiang_img.setImageDrawable(drawable);//用ImageView显示出来
				shezhi_touxiang.setVisibility(View.GONE);
				// Only the compressed copy is recycled after the rounded copy is drawn from it;
				// head keeps the original crop.
				hb.recycle();

			}

			break;
		case 66:
			if (data == null)
				break;
			String shengStr = data.getStringExtra("shengStr");
			String newShengId = data.getStringExtra("shengId");
			String cityStr = data.getStringExtra("cityStr");
			String newCityId = data.getStringExtra("cityId");
			String areaStr = data.getStringExtra("areaStr");
			String newAreaId = data.getStringExtra("areaId");
			// Each name and id is applied only when present and non-empty, so a partial result
			// keeps the earlier values.
			if (shengStr != null && !shengStr.equals("")) {
				shengfen.setText(shengStr);
				
			}
			if(cityStr!=null&&!cityStr.equals("")){
				chengshi.setText(cityStr);
			}
			if(areaStr!=null&&!areaStr.equals("")){
				quyu.setText(areaStr);
			}
			if (newShengId != null && !newShengId.equals("")) {
				shengId = newShengId;
			}
			if (newCityId != null && !newCityId.equals("")) {
				cityId = newCityId;
			}
			if (newAreaId != null && !newAreaId.equals("")) {
				areaId = newAreaId;
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 @SuppressWarnings("static-access")
		public static Bitmap toRoundCorner(Bitmap bitmap, int pixels){
			Bitmap output=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),
			   	     Bitmap.Config.ARGB_8888);   
			       Canvas canvas=new Canvas(output);   
			       // Under SRC_IN only the mask's alpha matters, so this grey never shows.
			       final int color=0xff424242;   
			       final Paint paint=new Paint();   
			       final Rect rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());   
			       final RectF rectF=new RectF(rect);   
			       final float roundPx=pixels;   
			        
			       paint.setAntiAlias(true);   
			       // Clears the new bitmap to transparent so the area outside the rounded rect
			       // stays see-through.
			       canvas.drawARGB(0, 0, 0, 0);   
			       paint.setColor(color);   
			       canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
			        
			       paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
			       canvas.drawBitmap(bitmap, rect, rect, paint);   
			        
			       return output;
		}
	 
	 /**
	 * 保存个人信息
	 */
	public void saveMyInfo() {
		RequestParams params = new RequestParams();
		loading.show();
		// JSONObject.quote escapes each value and wraps it in quotes, so quotes or backslashes
		// typed by the user keep the payload valid JSON.
		params.put(
				"msg",
				"{\"Func\":\"set_users_info\",\"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ",\"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ",\"name\":"
						+ JSONObject.quote(name) + ",\"sex\":" + JSONObject.quote(my_sex)
						+ ",\"height\":" + JSONObject.quote(shengao)
						+ ",\"birthday\":" + JSONObject.quote(shengri)
						+ ",\"province\":" + JSONObject.quote(shengId) + ",\"city\":"
						+ JSONObject.quote(cityId) + ",\"area\":" + JSONObject.quote(areaId)
						+ ",\"xuexiao\":" + JSONObject.quote(xuexiao) + ",\"idcar\":"
						+ JSONObject.quote(shenfenzheng) + ",\"qq\":" + JSONObject.quote(qq)
						+ ",\"phone\":" + JSONObject.quote(String.valueOf(telephone)) + ",\"zwjs\":"
						+ JSONObject.quote(ziwojianjie) + ",\"jingyan\":"
						+ JSONObject.quote(gongzuojingyan) + "}} ");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// An HTML body is skipped with no message. A leading byte-order mark is
					// stripped before parsing.
					if (statusCode == 200 && !content.startsWith("<html>")) {
						if (content != null && content.startsWith("\uFEFF")) {
							content = content.substring(1);
						}
						JSONObject jsonObject = new JSONObject(content);
						String zilaio = jsonObject.getString("datas");
						// "datas" equal to "success" means saved; result code 1000 tells the
						// caller, then the screen closes.
						if (zilaio.equals("success")) {
							Toast.makeText(AppContext.mContext, "您的资料保存成功！",
									Toast.LENGTH_LONG).show();
							Intent intent = new Intent();
							setResult(1000, intent);
							MySelfziliaoiActivity.this.finish();
						} else {
							Toast.makeText(AppContext.mContext, "您的资料没能保存成功", Toast.LENGTH_LONG)
									.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and failure alike, so the loader is always dismissed
				// here.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(AppContext.mContext, "您的资料没能保存成功", Toast.LENGTH_LONG)
						.show();
			}
		});
	}
	/**
	 * 获取个人信息
	 */
	public void getMyInfo() {
		RequestParams params = new RequestParams();
		loading.show();
		// Only the username is sent; the reply carries the whole profile.
		params.put(
				"msg",
				"{\"Func\":\"get_users_info\",\"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + "}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						if (null != content && content.startsWith("\uFEFF")) {
							content = content.substring(1);
						}
						JSONObject jsonObject = new JSONObject(content);
						// Expects {"datas":{"data":{...}}}. A missing key throws JSONException,
						// which is logged, and the form keeps its current values.
						JSONObject jsonData = jsonObject
								.getJSONObject("datas");
						JSONObject json = jsonData.getJSONObject("data");
						name = json.getString("name");
						my_sex = json.getString("sex");
						shengao = json.getString("height");
						shengri = json.getString("birthday");
						provincename = json.getString("provincename");
						cityname = json.getString("cityname");
						areaname = json.getString("areaname");
						xuexiao = json.getString("xuexiao");
						shenfenzheng = json.getString("idcar");
						qq = json.getString("qq");
						// getString turns a JSON null into the text "null", which is why
						// initMyInfo tests for it.
						telephone = json.getString("phone");
						ziwojianjie = json.getString("zwjs");
						gongzuojingyan = json.getString("jingyan");
						// The ids are kept so a save can pass validation without reopening the
						// region picker.
						shengId = json.getString("provinceid");
						cityId = json.getString("cityid");
						areaId = json.getString("areaid");
						// Runs on the response callback after every field is parsed, pushing them
						// into the views together.
						initMyInfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				loading.dismiss();
			}
		});
	}

	// 初始化数据（个人信息）
	public void initMyInfo() {
		name_txt.setText(name);
		shengao_txt.setText(shengao);
		
		myself_sex.setText(my_sex);
		shengri_txt.setText(shengri);
		
		// The views show the names while shengId, cityId and areaId hold the ids that are sent on
		// save.
		shengfen.setText(provincename);
		chengshi.setText(cityname);
		quyu.setText(areaname);
		
		xuexiao_txt.setText(xuexiao);
		shenfenzheng_txt.setText(shenfenzheng );
		qq_txt.setText(qq);
		// A "null" phone from the server falls back to the account, both on screen and in the
		// value sent on save.
		if (telephone.equals("null")) {
			dianhua_txt.setText(AppContext.getUserAccount());
			telephone = AppContext.getUserAccount();
		} else {
			dianhua_txt.setText(telephone);
		}
		
		
		ziwojianjie_txt.setText(ziwojianjie);
		gongzuojingyan_txt.setText(gongzuojingyan);
	}
	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {
		// Asks the system crop screen for a 1:1 square, 100×100 pixels, returned as a bitmap in
		// the result under code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// 调用Android系统自带的一个图片剪裁页面,
		intent.putExtra("crop", "true");// 进行修剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, 3);// 这里就将裁剪后的图片的Bitmap返回了
	}

	
	/**
	 * Re-encodes to PNG while the output is over 100 KB and decodes the last bytes back into a new
	 * bitmap, which is what gets cached, uploaded and displayed.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Integer division in KB: 102,400 bytes gives 100 and stops; 103,424 bytes gives 101 and
		// loops.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.PNG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			// Qualities go 100, 90, ... 10, so there are at most ten passes.
			options -= 10;// 每次都减少10
			System.out.println("---options--->>"+options);
			// After the pass at 10, options is 0 and the loop stops whatever the size.
			if(options==0){
				break;
			}
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}
	/**
	 * 上传头像
	 */
	private void updateHeadImage(String name,String pwd,File file) {
		// The loader is shown before the request; onFinish, onFailure or the catch below dismisses
		// it.
		loading.show();
		RequestParams params = new RequestParams();
		params.put(
				"msg",
				"{\"Func\":\"set_person_photo\", \"data\":{\"username\":"
						+ JSONObject.quote(name) + ", \"password\":" + JSONObject.quote(pwd)
						+ "}}");
		try {
			// The file is sent as the multipart part "avatar" next to the "msg" JSON. When it
			// doesn't exist, put throws and no request is made.
			params.put("avatar", file);
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						if (statusCode == 200 && !content.startsWith("<html>")) {
							if (content != null && content.startsWith("\uFEFF")) {
								content = content.substring(1);
							}
							JSONObject jsonObject = new JSONObject(content);
							String zilaio = jsonObject.getString("datas");
							// Same reply shape as saveMyInfo: "datas" equal to "success" means the
							// upload worked.
							if (zilaio.equals("success")) {
								Toast.makeText(AppContext.mContext,
										"您的头像上传成功！", Toast.LENGTH_LONG)
										.show();
							} else {
								Toast.makeText(AppContext.mContext,
										"您的头像没能上传成功", Toast.LENGTH_LONG)
										.show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					loading.dismiss();
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					loading.dismiss();
				}
			});
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			loading.dismiss();
			// Reached when the cached PNG could not be opened, such as when setPicToView skipped
			// writing it.
			Toast.makeText(AppContext.mContext, "您的头像没能上传成功", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 保存本地
	 */
	@SuppressLint("SdCardPath")
	private void setPicToView(Bitmap mBitmap) {
	    String sdStatus = Environment.getExternalStorageState();
	    // Without mounted storage nothing is cached and the caller's upload finds no file.
	    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
	    FileOutputStream b = null;
	    File file = new File(path);
	    // Creates the cache directory and any missing parents; when it already exists nothing
	    // changes.
	    file.mkdirs();// 创建文件夹
	    String fileName = path + AppContext.getUserAccount() + "_head.png";// 图片名字
	    try {
            //文件流输出
	    	b = new FileOutputStream(fileName);
	    	Log.d("123456", "" + fileName);
	        // Quality 100, the same format and path that initData decodes on the next launch.
	        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
	        
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } finally {
	    	// Flushes and closes the stream whether or not compress threw, so the file handle is
	    	// released.
	    	if (b != null) {
	    		try {
	    			b.flush();
	    			b.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}
	
}
