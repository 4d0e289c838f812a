/*
 * Gates the app behind a user agreement and privacy policy, remembering the user's choice in
 * private SharedPreferences. onCreate reads the stored flag. If it is set, the activity goes
 * straight to AgreementConfig.nextClass and initialises FloatManager. Otherwise showAgreement
 * builds a view tree in code, loads the user agreement into a WebView and wires four buttons.
 * Agreeing stores the flag and then takes the same path as a returning user, refusing finishes the
 * activity and kills the process, and the two document buttons switch which page the WebView
 * shows.
 */
package com.bz.online.game.common.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bz.online.game.common.FakeApp;
import com.bz.online.game.common.LogUtil;

public class AgreementActivity extends Activity {

    /**
     * Preference file name and key shared by getIsAgree and setIsAgree. Changing either one makes
     * earlier agreements unreadable, so users would be asked again.
     */
    private final String keyIsAgree = "IsAgree";
    private final String sharedPreferencesName = "AgreementResult";

    private RelativeLayout allRelativeLayout;
    private RelativeLayout buttonRelativeLayout;
    private RelativeLayout contentRelativeLayout;
    private Button agreeButton;
    private Button refusalButton;
    private Button userAgreementButton;
    private Button privacyPolicyButton;
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The no-title feature has to be requested before any content view is set, which is
            // why it runs ahead of both branches below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing flag reads as false, so a first launch lands on the agreement screen.
        if (getIsAgree()) {
            nextActivity();
            loadShowFloat();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        LogUtil.d("AgreementActivity::showAgreement: call");
        allRelativeLayout = new RelativeLayout(this);
        // Views take their ids from their hash codes because the RIGHT_OF and BELOW rules below
        // refer to siblings by id. Each id must be set before the rule that reads it.
        allRelativeLayout.setId(allRelativeLayout.hashCode());

        buttonRelativeLayout = new RelativeLayout(this);
        buttonRelativeLayout.setId(buttonRelativeLayout.hashCode());

        contentRelativeLayout = new RelativeLayout(this);
        contentRelativeLayout.setId(contentRelativeLayout.hashCode());

        agreeButton = new Button(this);
        agreeButton.setId(agreeButton.hashCode());
        agreeButton.setText("同意");
        agreeButton.setTextColor(Color.BLUE);
        agreeButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        refusalButton = new Button(this);
        refusalButton.setId(refusalButton.hashCode());
        refusalButton.setText("拒绝");
        refusalButton.setTextColor(Color.RED);

        userAgreementButton = new Button(this);
        userAgreementButton.setId(userAgreementButton.hashCode());
        userAgreementButton.setText("用户协议");

        privacyPolicyButton = new Button(this);
        privacyPolicyButton.setId(privacyPolicyButton.hashCode());
        privacyPolicyButton.setText("隐私政策");

        contentWebView = new WebView(this);
        contentWebView.setId(contentWebView.hashCode());

        RelativeLayout.LayoutParams layoutParams;

        // The button row is chained left to right as user agreement, privacy policy, refuse,
        // agree, with each button placed RIGHT_OF the previous one's id.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        buttonRelativeLayout.addView(userAgreementButton, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, userAgreementButton.getId());
        buttonRelativeLayout.addView(privacyPolicyButton, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, privacyPolicyButton.getId());
        buttonRelativeLayout.addView(refusalButton, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, refusalButton.getId());
        buttonRelativeLayout.addView(agreeButton, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentRelativeLayout.addView(contentWebView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        allRelativeLayout.addView(buttonRelativeLayout, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content area sits under the button row, so the WebView is laid out below the
        // buttons.
        layoutParams.addRule(RelativeLayout.BELOW, buttonRelativeLayout.getId());
        allRelativeLayout.addView(contentRelativeLayout, layoutParams);

        setContentView(allRelativeLayout);

        // The user agreement is loaded first so the WebView already has a page when the screen
        // appears. Listeners are attached only after every button exists.
        showUserAgreement();
        initClickListener();

    }

    private void initClickListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved before leaving so the next launch skips this screen;
                // nextActivity then finishes this activity.
                setIsAgree(true);
                nextActivity();
                loadShowFloat();
            }
        });

        refusalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userRefusal();
            }
        });

        userAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserAgreement();
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });
    }

    private void showUserAgreement() {
        LogUtil.d("AgreementActivity::showUserAgreement: call");
        // The dimmed button marks the page currently shown; showPrivacyPolicy swaps both alphas.
        privacyPolicyButton.setAlpha(1f);
        userAgreementButton.setAlpha(0.5f);
        contentWebView.loadUrl(AgreementConfig.userAgreementUrl);
    }

    private void showPrivacyPolicy() {
        LogUtil.d("AgreementActivity::showPrivacyPolicy: call");
        privacyPolicyButton.setAlpha(0.5f);
        userAgreementButton.setAlpha(1f);
        contentWebView.loadUrl(AgreementConfig.privacyPolicyUrl);
    }

    private void userRefusal() {
        LogUtil.e("AgreementActivity::userRefusal: call");
        // Killing the process after finish ends the whole app instead of returning to an earlier
        // screen.
        finish();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    private boolean getIsAgree() {
        LogUtil.d("AgreementActivity::getIsAgree: call");
        SharedPreferences sharedPreferences = this.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyIsAgree, false);
    }

    private void setIsAgree(boolean isAgree) {
        LogUtil.d("AgreementActivity::setIsAgree: call");
        SharedPreferences sharedPreferences = this.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, while the in-memory value is visible to getIsAgree
        // at once.
        sharedPreferences.edit().putBoolean(keyIsAgree, isAgree).apply();
    }

    private void nextActivity() {
        LogUtil.d("AgreementActivity::nextActivity: call");
        Intent intent = new Intent(AgreementActivity.this, AgreementConfig.nextClass);
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so pressing back from the next activity
        // does not return here.
        finish();
    }

    private void loadShowFloat() {
        // Any exception from FloatManager initialisation is logged and swallowed, so a failure
        // there does not stop the move to the next activity.
        try {
            FloatManager.init(FakeApp.baseApplication);
            LogUtil.d("AgreementActivity::loadShowFloat: success");
        } catch (Exception e) {
            LogUtil.e("AgreementActivity::loadShowFloat: failed");
            e.printStackTrace();
        }
    }
}
