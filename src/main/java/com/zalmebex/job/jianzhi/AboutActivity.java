/*
 * Shows the about screen with the installed version name, an update check and a feedback form.
 * onCreate binds the views, writes the version label and routes the three clickable views to
 * onClick, which dispatches on the view id. The feedback popup copies its two inputs into the
 * stringTitle and stringContent fields, checks them with isEmpty, then posts a JSON message and
 * reports the reply with toasts. The update check turns off the Umeng agent's automatic dialog and
 * reacts to the status its listener receives.
 */
package com.zalmebex.job.jianzhi;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AboutActivity.java
 * @Description: 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private TextView update_version;
    private RelativeLayout update_view;
    private PopupWindow feekbackPopup;
    private RelativeLayout rl_feedback;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content is set. initView must run before initAtt and setClick, since both
        // use the fields it fills.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_pop_view);
        initView();
        initAtt();
        setClick();
    }

    private void initAtt() {
        // Produces "ver" followed by the versionName, or "verUnknow" when the package lookup
        // fails.
        update_version.setText("ver"+getVersion());//设置版本信息
    }

    /**
     * 设置事件监听器
     */
    private void setClick() {
        update_view.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 实例化view的控件对象
     */
    private void initView() {
        update_version = (TextView) findViewById(R.id.update_version);
        update_view = (RelativeLayout) findViewById(R.id.update_view);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_feedback:
                // The popup fills the window through Gravity.FILL at 0,0, so the zero offsets and
                // position have no effect on where it appears.
                showFeedbackPop(rl_feedback, 0, 0, 0);
                break;
            case R.id.update_view:
                setUpdate();//弹出更新框 
                break;
        }
    }

    /**
     * @Description 弹出反馈框
     */
    @SuppressLint("InflateParams")
    public void showFeedbackPop(View parent, int x, int y, int position) {
        int width = Util.getWinWidth(AboutActivity.this);//获取手机屏幕宽度
        int height = Util.getWinHeight(AboutActivity.this);//获取手机屏幕的高度
        View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feedback_pop_view, null);
        // Each tap builds a new popup and stores it here; the dismiss handlers and the send
        // callback read this field, so they act on the most recent popup.
        feekbackPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 获取到popupWindow 实例
        feekbackPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A non-null background drawable is what lets a PopupWindow close on outside touches and
        // on the back key on older Android versions.
        feekbackPopup.setBackgroundDrawable(new BitmapDrawable());
        feekbackPopup.setAnimationStyle(R.style.PopMenuAnimation);
        feekbackPopup.showAtLocation(parent, Gravity.FILL, 0, 0);
        feekbackPopup.setFocusable(true);// 获取焦点
        feekbackPopup.setOutsideTouchable(true);
        // Focus and outside-touch settings are changed after showAtLocation, so update() is needed
        // to apply them to the window already on screen.
        feekbackPopup.update();

        // 当PopupWindow出现时，点击四周时窗体消失
        View view1 = popView.findViewById(R.id.view1);
        View view2 = popView.findViewById(R.id.view2);
        View view3 = popView.findViewById(R.id.view3);
        View view4 = popView.findViewById(R.id.view4);
        // The isShowing check keeps a second tap on a surrounding view from dismissing an already
        // closed popup.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feekbackPopup.isShowing()) {
                    feekbackPopup.dismiss();
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feekbackPopup.isShowing()) {
                    feekbackPopup.dismiss();
                }
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feekbackPopup.isShowing()) {
                    feekbackPopup.dismiss();
                }
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feekbackPopup.isShowing()) {
                    feekbackPopup.dismiss();
                }
            }
        });

        LinearLayout consult_top = (LinearLayout) popView.findViewById(R.id.consult_top);
        // The card takes three quarters of the screen width and five sevenths of its height by
        // integer division; on a 1080x1920 screen that is 810 by 1371.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 3 / 4, 5 * height / 7);
        consult_top.setLayoutParams(params);
        final EditText title = (EditText) popView.findViewById(R.id.title);
        final EditText content = (EditText) popView.findViewById(R.id.content);
        TextView send = (TextView) popView.findViewById(R.id.send_btn);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are copied into fields because isEmpty reads the fields, not the
                // EditTexts.
                stringTitle = title.getText().toString();
                stringContent = content.getText().toString();
                // isEmpty returns true when a field is empty and shows its own toast, so nothing
                // is sent in that case.
                if (!isEmpty()) {
                    RequestParams requestParams = new RequestParams();
                    String uid = AppContext.getUserAccount();
                    // Title and content pass through JSONObject.quote, which adds the surrounding
                    // quotes and escapes embedded quotes and backslashes. The uid is placed
                    // between literal quotes as it is.
                    requestParams.put("msg", "{\"Func\":\"set_guest_book\",\"data\":{\"uid\":\"" + uid + 
                            "\",\"title\":" + JSONObject.quote(stringTitle) + ",\"content\":" + JSONObject.quote(stringContent) + "}}");
                    AppClient.post(new URLs().getUrl(), requestParams, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                if (statusCode == 200) {// 获取响应数据
                                    // An HTML page in place of JSON counts as a failed submission
                                    // and leaves the popup open, so the typed text is kept.
                                    if (content.startsWith("<html>")) {
                                        Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
                                    } else {
                                        // A leading byte order mark is removed because JSONObject
                                        // does not accept it before the opening brace.
                                        if (content != null && content.startsWith("\uFEFF")) {
                                            content = content.substring(1);
                                        }
                                        // The popup closes before parsing, so it also closes when
                                        // the server reports anything other than success.
                                        if (feekbackPopup.isShowing()) {
                                            feekbackPopup.dismiss();
                                        }
                                        JSONObject json = new JSONObject(content);
                                        // A reply without "datas" throws JSONException. The catch
                                        // below only prints the trace, so the user sees no toast
                                        // in that case.
                                        String error = json.getString("datas");
                                        if (error.equals("success")) {
                                            Toast.makeText(getApplicationContext(), "感谢您的建议与意见，704校花与您一同成长", Toast.LENGTH_LONG).show();
                                        } else {// 错误
                                            Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Both overrides only call super, so a network failure shows no message to
                        // the user.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * @Description 更新版本提示框
     */
    private void setUpdate() {
        // With the automatic popup off, the listener alone decides what the user sees after the
        // check.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status values other than 0 to 3 match no case, and nothing is shown.
                switch (updateStatus) {
                    case 0: // has update
                        System.out.println("----进YES--->>");
                        UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(AboutActivity.this, "当前版本为最新版本,不需要更新!", Toast.LENGTH_LONG).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(AboutActivity.this, "没有连接WIFI,请连接WIFI后再下载!", Toast.LENGTH_LONG).show();
                        break;
                    case 3: // time out
                        Toast.makeText(AboutActivity.this, "连接超时,请重试!", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        // Starts the check; its result reaches the listener registered just above.
        UmengUpdateAgent.forceUpdate(AboutActivity.this);
    }

    /**
     * @Description 获取版本号
     */
    private String getVersion() {
        // The method returns the versionName string, not the numeric versionCode.
        String versionCode = null;
        PackageInfo packInfo;
        try {
            packInfo = getApplicationContext().getPackageManager().
                    getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "Unknow";
        }
        return versionCode;
    }

    /**
     * Shared between the send button's listener, which fills them, and isEmpty, which validates
     * them.
     */
    private String stringTitle, stringContent;

    /**
     * 判断标题和反馈内容是否为空
     */
    private boolean isEmpty() {
        // Only the length is tested, so a title made of spaces passes. For example, title "" with
        // content "x" shows the title-empty toast and returns true.
        boolean flag = true;
        if (stringTitle.length() == 0 || stringContent.length() == 0) {
            if (stringTitle.length() == 0 && stringContent.length() == 0) {
                Toast.makeText(getApplicationContext(), "标题和反馈内容不能为空", Toast.LENGTH_LONG).show();
            } else if (stringTitle.length() == 0) {
                Toast.makeText(getApplicationContext(), "标题不能为空", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "反馈内容不能为空", Toast.LENGTH_LONG).show();
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
