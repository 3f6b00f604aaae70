/*
 * Registration screen: it collects an email account, a password and an optional phone, checks them
 * locally, and sends a register request through PersonalCenterRemoteEngine, acting as that
 * engine's listener itself. A click on the register button runs isValid, which fills errMsg when a
 * check fails, and then requestRegister, which shows the progress bar and starts the request. The
 * reply arrives later in OnRegisterOK or OnRegisterFalied. On a successful reply the typed
 * credentials are stored in the application object and PersonalDefaultActivity is opened.
 * onDestroy cancels the pending request through the engine before resources are released.
 */
package com.valbeno.mobile.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.mobile.HCResourceMngr;
import com.valbeno.mobile.ValbeNoApplication;
import com.valbeno.mobile.R;
import com.valbeno.mobile.yygh.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户注册
 * 
 */
public class PersonalCenterRegisterActivity extends Activity implements PersonalCenterRemoteEngineListener {

    private EditText etEmail;
    private EditText etPwd;
    private EditText etPhone;
    private Button btnRegister;
    private ProgressBar pbRegister;
    private TextView tvTitle;
    private ImageView btnLogin;
    private TextView tvTextR;
    private PersonalCenterRemoteEngine remote_engine = null;
    /**
     * Holds the message from the last failed isValid check; the click handler shows it only after
     * isValid returns false, and every false branch sets it first.
     */
    private String errMsg = "";

    /**
     * Shared handler for the navigation-bar login button and the register button; any other id
     * reaches default and does nothing.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.main_navigation_right_button:
                // Switching to login replaces this screen: the slide animation is applied right
                // after startActivity, and finish removes this activity so going back does not
                // return to it.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                PersonalCenterRegisterActivity.this.finish();
                break;
            case R.id.btnRegister:
                // Validation reads trimmed text, the same trimming requestRegister applies, so the
                // values checked are the values sent.
                if (isValid(etEmail.getText().toString().trim(), etPwd.getText().toString().trim(), etPhone.getText().toString().trim())) {
                    requestRegister();
                } else {
                    Toast.makeText(PersonalCenterRegisterActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_user_register_activity);

        pbRegister = (ProgressBar) findViewById(R.id.main_load_progressbar);
        tvTitle = (TextView) findViewById(R.id.main_navigation_title);
        tvTitle.setText(getString(R.string.main_user_register));
        tvTitle.setVisibility(View.VISIBLE);
        // The right navigation button is reused as a login shortcut, labelled through tvTextRight.
        btnLogin = (ImageView) findViewById(R.id.main_navigation_right_button);
        btnLogin.setBackgroundResource(R.drawable.main_navigation_rect_bg);
        btnLogin.setVisibility(View.VISIBLE);
        btnLogin.setOnClickListener(onclick_handler);
        tvTextR = (TextView) findViewById(R.id.tvTextRight);
        tvTextR.setText("登录");
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etPhone = (EditText) findViewById(R.id.etPhone);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(onclick_handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancel the in-flight request and drop the engine before the shared resources are
        // cleared.
        if (null != this.remote_engine) {
            this.remote_engine.cancel();
            this.remote_engine = null;
        }

        HCResourceMngr.clearnResource(this);
    }

    private void requestRegister() {
        // The progress bar stays visible until OnRegisterOK or OnRegisterFalied hides it.
        pbRegister.setVisibility(View.VISIBLE);
        PersonalCenterRequestRegisterParam param = new PersonalCenterRequestRegisterParam();
        param.mAccount = etEmail.getText().toString().trim();
        param.mPassword = etPwd.getText().toString().trim();
        param.mPhone = etPhone.getText().toString().trim();
        param.mType = 2;
        // A new engine is built for each request; the listener has to be set before
        // personalCenterRegister, because the response handler reads it when the reply comes in.
        this.remote_engine = new PersonalCenterRemoteEngine();
        this.remote_engine.listener = this;
        this.remote_engine.personalCenterRegister(param);
    }

    private boolean isValid(String in_email, String in_password, String in_phone) {
        boolean isvalid = true;

        // The empty-field test comes first, so the no-input message takes priority over both
        // format messages.
        if (!in_email.equals("") && !in_password.equals("")) {
            Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher m = p.matcher(in_email);

            if (!m.matches()) {
                isvalid = false;
                errMsg = getString(R.string.main_err_email_format);
            } else if (!in_phone.equals("") && (in_phone.length() != 11)) {
                isvalid = false;
                errMsg = getString(R.string.main_err_phone_format);
            }
        } else {
            isvalid = false;
            errMsg = getString(R.string.main_err_no_input);
        }

        return isvalid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives touches that no view consumed, so tapping empty space
        // hides the soft keyboard; the focus and window-token checks keep the input method call
        // from running without a focused window.
        if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The login, favorite-list, order-list and VIP callbacks are required by the listener
     * interface, but this screen only sends register requests, so they do nothing.
     */
    @Override
    public void OnLoginOK(PersonalCenterResponseLoginResult result) {
    }

    @Override
    public void OnLoginFalied(PersonalCenterError error) {
    }

    @Override
    public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {
        pbRegister.setVisibility(View.INVISIBLE);
        String tipMsg = getString(R.string.main_ok_register);
        // A code of "0" counts as success: the typed account and password are stored under
        // "account" and "passwd" and PersonalDefaultActivity is opened; any other code shows the
        // server's resultMessage instead of the success text.
        if(result.code.equals("0")) {
        	ValbeNoApplication app = (ValbeNoApplication)getApplication();
        	String strAccount = etEmail.getText().toString().trim();
        	String strAccountPwd = etPwd.getText().toString().trim();
        	app.setStringValue("account", strAccount);
        	app.setStringValue("passwd", strAccountPwd);
        	
        	Intent intent = new Intent(this, PersonalDefaultActivity.class);
        	startActivity(intent);
        } else {
        	tipMsg = result.resultMessage;
        }
        
        Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
        // Both branches end here, so a rejected registration also closes this screen after its
        // message is shown.
        finish();
    }

    @Override
    public void OnRegisterFalied(PersonalCenterError error) {
        pbRegister.setVisibility(View.INVISIBLE);
        // The engine passes null for both unparseable replies and transport failures; in that case
        // only the progress bar is hidden and no message appears.
        if (error != null) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result) {
    }

    @Override
    public void OnGetFavoriteListFalied(PersonalCenterError error) {
    }

    @Override
    public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {
    }

    @Override
    public void OnGetOrderListFalied(PersonalCenterError error) {
    }

    @Override
    public void OnIsVipOK(PersonalCenterResponseIsVipResult result) {
    }

    @Override
    public void OnIsVipFalied(PersonalCenterError error) {
    }

}
