/*
 * Shows a full-screen asset image chosen by screen orientation, then after
 * NoticeConfig.delayMillis starts NoticeConfig.nextClass and finishes. onCreate sets the
 * background and posts message 100; the handler turns it into nextActivity, and onDestroy removes
 * it if the screen goes away first.
 */
package com.bz.online.game.common.notice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.RelativeLayout;

import com.bz.online.game.common.LogUtil;

import java.io.InputStream;

public class NoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("NoticeActivity::onCreate: call");

        // requestWindowFeature must run before any content is added, so it comes ahead of
        // addContentView below.
        try {
            //隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //设置自定义提示资源
            String noticeImage = NoticeConfig.portraitNotice;
            // Portrait is the default, so an orientation that is neither portrait nor landscape,
            // such as ORIENTATION_UNDEFINED, still shows the portrait image.
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                noticeImage = NoticeConfig.portraitNotice;
            }
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                noticeImage = NoticeConfig.landscapeNotice;
            }

            RelativeLayout backgroundLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The path is relative to the assets root.
            InputStream is = getAssets().open(noticeImage);
            // If the asset is missing, open throws and no background is set, leaving a blank
            // screen until the delay ends.
            Drawable drawable = Drawable.createFromStream(is, noticeImage);
            is.close();
            backgroundLayout.setBackground(drawable);
            addContentView(backgroundLayout, backgroundLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when the image fails, so the screen always moves on. The code 100 must match
        // the case in the handler below.
        handler.sendEmptyMessageDelayed(100, NoticeConfig.delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left or rotated during the delay must not start the next activity.
        handler.removeMessages(100);
    }

    /**
     * Created with the activity on the main thread, so nextActivity runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    nextActivity();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    /**
     * Finishing after the start drops this screen from the back stack, so Back does not return to
     * the notice.
     */
    private void nextActivity() {
        LogUtil.d("NoticeActivity::nextActivity: call");
        Intent intent = new Intent(this, NoticeConfig.nextClass);
        startActivity(intent);
        finish();
    }
}
