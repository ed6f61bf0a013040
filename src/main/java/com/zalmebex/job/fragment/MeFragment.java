/*
 * Shows the signed-in user's profile page: a name, an avatar and a cover image sized to the
 * screen, plus rows that open other screens only when AppContext.isLogin() is true and otherwise
 * show a toast and open LoginActivity. Profile data is refreshed each time the fragment becomes
 * visible: getUserData parses the stored user JSON, setHeadPic reads a cached avatar file or
 * downloads it on a background thread that hands the drawable back through handler, and
 * setViewBackground reads the cached cover file. Changing the cover runs gallery or camera
 * (request 1 or 2), then the system crop screen (request 3), then compressImage and setPicToView,
 * which write a per-account PNG under path. initView must run before every other setup step,
 * because they all use the fields it fills.
 */
package com.zalmebex.job.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.UserInfo;
import com.zalmebex.job.myself.MySelfBankApprove;
import com.zalmebex.job.myself.MySelfBindBankCar;
import com.zalmebex.job.myself.MySelfhuangouActivity;
import com.zalmebex.job.myself.MySelfjobActivity;
import com.zalmebex.job.myself.MySelfshezhiActivity;
import com.zalmebex.job.myself.MySelfshoucangActivity;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.LoadingDialog;
import com.zalmebex.job.wxapi.LoginActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HandlerLeak lint warning is suppressed because handler is an anonymous Handler subclass that
 * holds a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class MeFragment extends Fragment {

	/**
	 * Row views and the cover chooser panel set_background; all are looked up by initView from the
	 * layout inflated in onCreateView.
	 */
	private LinearLayout my_huangou_view, my_job_view, my_shoucang_view,my_anquanshezhi_view,my_bankapprove_view,my_ziliao_view,set_background;
	private TextView name_txt,btn_takephoto,btn_photos,btn_quxiao,btn_first;
	private ImageView touxiang_img, set_view;
	/**
	 * Last bitmap returned by the crop screen, kept so onDestroy can recycle it.
	 */
	private Bitmap head;
	private UserInfo userInfo;
	/**
	 * Folder for cached per-account images, named account plus "_head.png" or "_background.png";
	 * the trailing slash lets file names be appended directly.
	 */
	private String path = Environment.getExternalStorageDirectory() + "/704/myHead/";
	/**
	 * Created in initView; shown while the bank query runs, and dismissed in that request's
	 * onFinish and again in onResume.
	 */
	public LoadingDialog loading1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setViewHeight();
		setAtt();
		System.out.println("------onActivityCreated------>>");
		setOnClick();
	}

	/**
	 * 手机背景封面尺寸占分辨率 86尺 *45
	 */
	private void setViewHeight() {
		// The cover takes 45/86 of the window height, e.g. a 1720 px window gives 1720 * 45 / 86 =
		// 900 px; multiplying before dividing keeps integer division from dropping the result to
		// zero.
		int height = Util.getWinHeight(getActivity());
		@SuppressWarnings("deprecation")
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height * 45 / 86);
		set_view.setLayoutParams(params);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_myself_ziliao, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("----onResume----->>");
		loading1.dismiss();
		AppContext.isLogin();
	
	}
	/**
	 * 设置背景封面图片
	 */
	private void setViewBackground() {
		// If the cached cover file is missing, openStream throws, the error is printed and iss
		// stays null; decodeStream then returns null, so the cover from the layout stays in place.
		InputStream iss = null;
		try {
			iss = new URL("file://" + path + AppContext.getUserAccount() + "_background.png").openStream();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Bitmap bt = BitmapFactory.decodeStream(iss);
		if (bt != null) {
			Drawable drawable = new BitmapDrawable(bt);
			set_view.setImageDrawable(drawable);
		}
	}

	/**
	 * 设置头像
	 */
	private void setHeadPic(UserInfo userInfo) {
		// Same lookup as the cover, but for the avatar; when no cached file decodes, the avatar is
		// fetched from the network by UrlToImage instead.
		InputStream iss = null;
		try {
			iss = new URL("file://" + path + AppContext.getUserAccount() + "_head.png").openStream();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Bitmap bt = BitmapFactory.decodeStream(iss);
		if (bt != null) {
			Drawable drawable = new BitmapDrawable(bt);
			touxiang_img.setImageDrawable(drawable);
		} else {
			System.out.println("-----进UrlToImage---->>");
			try {
				UrlToImage(userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 给控件设置属性
	 */
	private void setAtt() {
		// isShown is also false while the fragment's view is not on screen, so in that case the
		// panel is left as it is.
		if (set_background != null && set_background.isShown()) {
			set_background.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置点击事件
	 */
	private void setOnClick() {
		
		// Tapping the avatar is given an empty listener and does nothing.
		touxiang_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Each row below follows the same rule: open its screen when logged in, otherwise show a
		// toast and open LoginActivity.
		my_huangou_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					startActivity(new Intent(MeFragment.this.getActivity(),
							MySelfhuangouActivity.class));
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		my_job_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("-------是否登录了---->>"+AppContext.isLogin());
				if (AppContext.isLogin()) {
					startActivity(new Intent(MeFragment.this.getActivity(),
							MySelfjobActivity.class));
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		my_anquanshezhi_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					startActivity(new Intent(MeFragment.this.getActivity(),
							MySelfshezhiActivity.class));
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		my_bankapprove_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					// The dialog is shown before the request starts; bindBankCar's onFinish closes
					// it whether the request succeeds or fails.
					loading1.show();
					bindBankCar();
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		my_shoucang_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					startActivity(new Intent(MeFragment.this.getActivity(),
							MySelfshoucangActivity.class));
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		my_ziliao_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					Intent intent = new Intent(MeFragment.this.getActivity(),
							MySelfziliaoiActivity.class);
					// The profile screen is always opened with "zhuangtai" set to "0" from here.
					intent.putExtra("zhuangtai", "0");
					startActivity(intent);
				} else {
					Toast.makeText(MeFragment.this.getActivity(), "请重新登录！",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(MeFragment.this.getActivity(),
							LoginActivity.class));
				}
			}
		});
		// Tapping the cover toggles the chooser panel with the camera, gallery, cancel and default
		// buttons.
		set_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!set_background.isShown()) {
					set_background.setVisibility(View.VISIBLE);
				} else {
					set_background.setVisibility(View.GONE);
				}

			}
		});
		
		btn_photos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gallery pick uses request code 1, which onActivityResult passes on to cropPhoto.
				Intent i = new Intent(Intent.ACTION_PICK, null);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(i, 1);
			}
		});
		btn_takephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes the full photo to background.jpg in the external storage root
				// through EXTRA_OUTPUT, so case 2 rebuilds that same path instead of reading the
				// returned intent.
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/background.jpg");
				Uri imageFileUri = Uri.fromFile(temp);
				i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(i, 2);
			}
		});
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				set_background.setVisibility(View.GONE);
			}
		});
		btn_first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting the cached cover first means later calls to setViewBackground find no
				// file, and then the bundled default image is shown.
				delPicFromSD();
				set_background.setVisibility(View.GONE);
				set_view.setImageResource(R.drawable.xingkongbeijing);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Frees the cropped bitmap's pixels only if it exists and has not already been recycled.
		if (head != null && !head.isRecycled()) {
			head.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Needs getView() to be non-null, so it can only run after onCreateView; each cast must match
	 * the view type in the layout.
	 */
	public void initView() {
		my_huangou_view = (LinearLayout) getView().findViewById(R.id.my_huangou_view);
		my_job_view = (LinearLayout) getView().findViewById(R.id.my_job_view);
		my_shoucang_view = (LinearLayout) getView().findViewById(R.id.my_shoucang_view);
		my_anquanshezhi_view = (LinearLayout) getView().findViewById(R.id.my_anquanshezhi_view);
		my_bankapprove_view = (LinearLayout) getView().findViewById(R.id.my_bankapprove_view);
		my_ziliao_view = (LinearLayout) getView().findViewById(R.id.my_ziliao_view);
		name_txt = (TextView) getView().findViewById(R.id.name_txt);
		
		touxiang_img = (ImageView) getView().findViewById(R.id.touxiang_img);
		set_background = (LinearLayout) getView().findViewById(R.id.set_background);
		set_view = (ImageView) getView().findViewById(R.id.background_img);
		btn_takephoto = (TextView) getView().findViewById(R.id.btn_takephoto);
		btn_photos = (TextView) getView().findViewById(R.id.btn_photos);
		btn_quxiao = (TextView) getView().findViewById(R.id.btn_quxiao);
		btn_first = (TextView) getView().findViewById(R.id.btn_first);
		loading1 = LoadingDialog.createDialog(getActivity());
	}

	/**
	 * 用户信息
	 */
	public UserInfo getUserData() {
		try {
			String content = AppContext.getUserInfo();
			JSONObject obj = new JSONObject(content).getJSONObject("datas");
			String status = obj.getString("info");
			if (status.equals("success")) {
				JSONObject useobj = obj.getJSONObject("content");
				userInfo = new UserInfo(useobj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * 替换index位置字符
	 */
	public static String replaceIndex(int index, String res, String str) {

		// Replaces the single character at index, e.g. replaceIndex(1, "abc", "X") gives "a" + "X"
		// + "c" = "aXc"; index must be from 0 to length minus 1, or substring throws.
		return res.substring(0, index) + str + res.substring(index + 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the gallery pick, 2 is the camera, and 3 is the crop that both of
		// them lead into.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				cropPhoto(data.getData());
				set_background.setVisibility(View.GONE);
			}

			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/background.jpg");
				cropPhoto(Uri.fromFile(temp));
				set_background.setVisibility(View.GONE);
			}
			break;
		case 3:
			// Case 3 checks data and its extras, not resultCode; the cropped bitmap arrives under
			// "data" because cropPhoto sets return-data.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					head = extras.getParcelable("data");
					if (head != null) {
						// The compressed copy is both saved and shown, while head keeps the
						// uncompressed bitmap.
						Bitmap bitmap2 = compressImage(head);
						setPicToView(bitmap2);
						Drawable drawable = new BitmapDrawable(bitmap2);
						set_view.setImageDrawable(drawable);
					}
				} else {
					// Returning here skips the call to super.onActivityResult for a crop result
					// that has no extras.
					return;
				}
			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop screen for a square 1:1 crop scaled to 350 by 350 and returned inside
	 * the result intent, with its answer arriving as request 3.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
			}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Bitmap mBitmap) {
		// Writes only when external storage is mounted, creating the folder first; a failure to
		// open the file is printed and nothing is saved.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream b = null;
			File file = new File(path);
			file.mkdirs();// 创建文件夹
			String fileName = path + AppContext.getUserAccount() + "_background.png";
			try {
				b = new FileOutputStream(fileName);
				Log.d("123456", "" + fileName);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, b);// 把数据写入文件
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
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
	/**
	 * Encodes the bitmap, then lowers the quality by 10 and encodes again while the size is over
	 * 500 KB, for at most ten passes.
	 */
	private Bitmap compressImage(Bitmap image) {   
        ByteArrayOutputStream baos = new ByteArrayOutputStream();   
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中   
        int options = 100;
        // The size is compared in whole kilobytes: 512000 bytes gives 500 and stops the loop,
        // while 513024 bytes gives 501 and runs another pass.
        while ( baos.toByteArray().length / 1024>500) {	//循环判断如果压缩后图片是否大于500kb,大于继续压缩         
        	baos.reset();//重置baos即清空baos
        	options -= 10;//每次都减少10
        	image.compress(Bitmap.CompressFormat.PNG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        	// Once options reaches 0, the loop stops and the bytes from that last encode are kept
        	// whatever their size.
        	if(options == 0){
        		break;
        	}
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The encoded bytes are decoded back into a new Bitmap, which is what the caller shows and
        // saves.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
	   }
	/**
	 * Creates the folder if needed and writes the bitmap as a PNG to path plus fileName; any
	 * IOException goes to the caller.
	 */
	private void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(path + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * 从SD卡删除图片
	 */
	private void delPicFromSD() {
		// Deletes the cached cover only when storage is mounted and the path is a regular file.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String fileName = path + AppContext.getUserAccount() + "_background.png";
			File file = new File(fileName);
			System.out.println("------文件名----->>" + fileName);
			System.out.println("-----是否为文件---->>" + file.isFile());
			if (file.isFile()) {
				boolean value = file.delete();
				System.out.println("------value----->>" + value);
			}
		}
	}

	 @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
		 System.out.println("----MeFragment----setUserVisibleHint------>>");
		 if (isVisibleToUser) {
		  // 相当于Fragment的onResume
			 if (AppContext.isLogin()) {
				 UserInfo userInfo = getUserData();
				 System.out.println("-----昵称2---->>"+userInfo.getNickname());
				 // An empty nickname falls back to the name, e.g. nickname "" shows getName()
				 // instead.
				 if("".equals(userInfo.getNickname())){
					 name_txt.setText(userInfo.getName());
				 }else{
					 name_txt.setText(userInfo.getNickname());
				 }
				 setHeadPic(userInfo);
				 setViewBackground();
				 setAtt();
			 }
		 }
	}
	 
	/**
	 * An empty avatar shows the bundled placeholder; otherwise the download runs off the main
	 * thread. The parameter and the field are the same object when called through
	 * setUserVisibleHint, because getUserData returns the field.
	 */
	private void UrlToImage(final UserInfo userInfo) {
		if(!userInfo.getAvatar().equals("")){
			new Thread() {
				public void run() {
					try {
						URL url = null;
						// Avatars that start with "http:" are used as full URLs; anything else is
						// treated as a path and appended to the API host.
						if(userInfo.getAvatar().startsWith("http:")){
							url = new URL(MeFragment.this.userInfo.getAvatar());
						}else{
							url = new URL("http://api.jobapp.example/" + MeFragment.this.userInfo.getAvatar());
						}
						System.out.println("----url--->>"+url);
						InputStream is = url.openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// The avatar is cached before it is shown, so on the next visit setHeadPic
						// finds the file; if saving throws, the catch below stops the drawable
						// from being sent.
						saveFile(bitmap,AppContext.getUserAccount() + "_head.png");
						Drawable drawable = new BitmapDrawable(bitmap);
						// Views must be changed on the thread that owns them, so the drawable is
						// posted to handler instead of being set from this worker thread.
						Message msg = Message.obtain();
						msg.obj = drawable;
						msg.what = 38183;
						handler.sendMessage(msg);
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else{
			touxiang_img.setImageResource(R.drawable.touxiang_img_null);
		}
	}

	/**
	 * Uses the looper of the thread that creates the fragment and acts only on the what value that
	 * UrlToImage sets.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 38183) {
				Drawable drawable = (Drawable) msg.obj;
				touxiang_img.setImageDrawable(drawable);
			}
		};
	};


	
	/**
	 * 绑定银行卡
	 */
	private void bindBankCar() {
		 // The request body is one form field, "msg", holding a JSON string with Func getUserBlank
		 // and the current user id.
		 RequestParams params = new RequestParams();
		 params.put("msg","{\"Func\":\"getUserBlank\",\"data\":{\"uid\":\"" + AppContext.getUserID() + "\"}}");
		 String url = "http://api.jobapp.example/index.php/AppApi/LZ?name=YOUR_API_NAME&pwd=YOUR_API_PASSWORD";
		 Log.e("----------------->", params.toString());
		 AppClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("sucess-----------------------", content);
				if (statusCode == 200) {
					try {
						// HTML responses are ignored, and a leading U+FEFF byte order mark is
						// removed so JSONObject can parse the rest.
						if(!content.startsWith("<html>")){
							if (content != null && content.startsWith("\uFEFF")) { 
								content = content.substring(1); 
							}
							Log.e("sucess-----------------------", "222222222222");
							JSONObject datas = new JSONObject(content).getJSONObject("datas");
							String status = datas.getString("status");
							Log.e("ooooooooooo>>>>>>>>>>>>>>", status);
							Log.e("ooooooooooo>>>>>>>>>>>>>>", content);
							
							// Status "0" opens MySelfBankApprove with epay passed as Me_epay when
							// is_renzheng is "0", and only shows a toast otherwise; any other
							// status opens MySelfBindBankCar.
							if (status.equals("0")) {
								String epay = datas.getString("epay");
								String is_renzheng = datas.getString("is_renzheng");
								if (is_renzheng.equals("0")) {
									Intent intent = new Intent();
									intent.setClass(MeFragment.this.getActivity(), MySelfBankApprove.class);
									intent.putExtra("Me_epay", epay);
									startActivity(intent);
								} else {
									Toast.makeText(AppContext.mContext, "您已获得柳行实名认证", Toast.LENGTH_LONG).show();
								}
							} else {
								Intent intent = new Intent();
								intent.setClass(MeFragment.this.getActivity(), MySelfBindBankCar.class);
								startActivity(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFinish() {
				Log.e("xxxxxxxxxxxxxx", "1111111111111111");
				super.onFinish();
				loading1.dismiss();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// The application context is used for the toast, so it does not need this fragment
				// to still be attached.
				Toast.makeText(AppContext.mContext, "没能链接上本地服务器", Toast.LENGTH_LONG).show();
			}
		});
	}
}
