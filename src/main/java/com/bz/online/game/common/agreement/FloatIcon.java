/*
 * Builds a draggable floating icon that is added straight to the activity's WindowManager as its
 * own application window: a round ball that can expand into a rounded bar holding two image
 * buttons. The constructor runs initView to build the view tree and register the window, then
 * initViewTouch to attach three touch listeners. The listeners share mDownPointF, isMove and
 * params. Dragging past the touch slop moves the window, and on release moveToEdge animates it to
 * the nearer side edge. A tap on the ball toggles the bar, and a tap on either button opens or
 * closes a separate WebView window that loads a URL from AgreementConfig.
 */
package com.bz.online.game.common.agreement;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FloatIcon extends RelativeLayout {

	/**
	 * Snap animation that is running, or null. moveToEdge cancels it before starting a new one, so
	 * two snaps never write params.x at once.
	 */
	private ValueAnimator anim;
	private Activity mActivity;
	private Context mContext;
	/**
	 * Layout of the icon window. With LEFT|TOP gravity, x and y are its top-left offset in pixels.
	 * Every drag step and animation frame changes this one object and passes it back to
	 * updateViewLayout.
	 */
	private WindowManager.LayoutParams params;
	private WindowManager wm;
	/**
	 * 31dp in pixels. It is used to centre the window horizontally under the finger and to choose
	 * and compute the snap edge.
	 */
	private int widthSize;
	/**
	 * Distance in pixels the finger must travel from mDownPointF before a gesture counts as a drag
	 * instead of a tap.
	 */
	private float touchSlop;
	/**
	 * Shared by all three listeners. It is reset on each ACTION_DOWN and stays true from the first
	 * move past touchSlop until the next down.
	 */
	private boolean isMove;
	/**
	 * Raw screen position of the last ACTION_DOWN on any of the three touch targets. Both WebView
	 * windows also use its y to size themselves.
	 */
	private PointF mDownPointF;
	private OnSpeedListener mListener;

	/**
	 * 72dp in pixels. It is the icon window's height and the vertical offset used to centre it
	 * under the finger.
	 */
	private int heightSize;
	private boolean isShow = false;
	private boolean isShowUserAgreement = false;
	private boolean isShowPrivacyPolicy = false;

	public static int SPEEDICON_BACKGROUDCOLOR = 0xff131614;
	public static int SPEEDICON_STROKECOLOR = 0xff15bf6b;
	public static int TEXTVIEW_TIP_WEIJIASUCOLOR = 0xff5c6661;
	public static int TEXTVIEW_TIP_BACKGROUNDCOLOR = 0xff131614;
	public static int JIASU_BACKGROUNDCOLOR = 0xcc000000;
	/**
	 * Size in dp of the ball and of each button. The inner ring is two dp smaller.
	 */
	private static int centerViewHeight = 50;
	private static int openCenterViewHeight = 70;
	private RelativeLayout floatingBallImageRelativeLayout;
	private ImageView floatingBallImageView;
	private RelativeLayout allViewRelativeLayout;
	private RelativeLayout floatingBallRelativeLayout;
	private RelativeLayout allRectangleRelativeLayout;
	private ImageView userAgreementImageView;
	private ImageView privacyPolicyImageView;
	private RelativeLayout mUserAgreementWindow;
	private RelativeLayout mPrivacyPolicyWindow;

	public FloatIcon(Context context) {
		super(context);
		this.mContext = context;
		// A context that is not an Activity fails here with a ClassCastException.
		mActivity = (Activity) context;
		// initView must run first, because initViewTouch attaches its listeners to the views that
		// initView creates.
		initView();
		initViewTouch();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void initView() {

		mDownPointF = new PointF();

		// Pixels per dp. Every size below is a multiple of it; for example, the 50dp ball is 50 *
		// dp1 square.
		int dp1 = ScreenUtil.dip2px(1);

		touchSlop = ScreenUtil.getScaledTouchSlop(mActivity);

		floatingBallRelativeLayout = new RelativeLayout(mActivity);
		// Ids come from hashCode so that the RIGHT_OF rules further down can refer to these views.
		floatingBallRelativeLayout.setId(floatingBallRelativeLayout.hashCode());
		GradientDrawable gdFullHollow = new GradientDrawable();
		gdFullHollow.setShape(GradientDrawable.OVAL);
		gdFullHollow.setColor(SPEEDICON_BACKGROUDCOLOR);
		gdFullHollow.setSize(dp1 * centerViewHeight, dp1 * centerViewHeight);
		floatingBallRelativeLayout.setBackgroundDrawable(gdFullHollow);
		floatingBallRelativeLayout.setClickable(true);

		floatingBallImageRelativeLayout = new RelativeLayout(mActivity);
		GradientDrawable gdHollow = new GradientDrawable();
		gdHollow.setShape(GradientDrawable.OVAL);
		gdHollow.setColor(SPEEDICON_BACKGROUDCOLOR);
		gdHollow.setStroke(dp1, SPEEDICON_STROKECOLOR);
		// 48dp oval with a 1dp stroke, centred inside the 50dp oval, so it draws as a ring just
		// inside the ball's edge.
		gdHollow.setSize(dp1 * (centerViewHeight - 2), dp1 * (centerViewHeight - 2));
		floatingBallImageRelativeLayout.setBackgroundDrawable(gdHollow);

		floatingBallImageView = new ImageView(mActivity);
		floatingBallImageView.setId(floatingBallImageView.hashCode());
		floatingBallImageView.setClickable(false);
		floatingBallImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Drawable drawable = DrawableUtil.getLogo(mContext);
		floatingBallImageView.setBackgroundDrawable(drawable);
		LayoutParams speedImage_lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		speedImage_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		floatingBallImageRelativeLayout.addView(floatingBallImageView, speedImage_lp);
		LayoutParams speed_lp = new LayoutParams(dp1 * (centerViewHeight - 2), dp1 * (centerViewHeight - 2));
		speed_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		floatingBallRelativeLayout.addView(floatingBallImageRelativeLayout, speed_lp);

		allRectangleRelativeLayout = new RelativeLayout(mActivity);
		GradientDrawable gdFullHollow_b = new GradientDrawable();
		gdFullHollow_b.setShape(GradientDrawable.RECTANGLE);
		gdFullHollow_b.setColor(JIASU_BACKGROUNDCOLOR);
		// Corner radius in raw pixels, not scaled by dp1.
		gdFullHollow_b.setCornerRadius(70);
		allRectangleRelativeLayout.setBackgroundDrawable(gdFullHollow_b);

		userAgreementImageView = new ImageView(mActivity);
		userAgreementImageView.setId(userAgreementImageView.hashCode());
		Drawable drawableUserAgreementImageView = DrawableUtil.getUserAgreement(mContext);
		userAgreementImageView.setBackgroundDrawable(drawableUserAgreementImageView);

		privacyPolicyImageView = new ImageView(mActivity);
		privacyPolicyImageView.setId(privacyPolicyImageView.hashCode());
		Drawable drawablePrivacyPolicyImageView = DrawableUtil.getPrivacyPolicy(mContext);
		privacyPolicyImageView.setBackgroundDrawable(drawablePrivacyPolicyImageView);

		allViewRelativeLayout = new RelativeLayout(mActivity);

		//背景框
		LayoutParams top_rrl = new LayoutParams(dp1 * 180, dp1 * (centerViewHeight));
		// 180dp by 50dp bar, centred in the container so it sits behind the ball and the two
		// buttons.
		top_rrl.addRule(RelativeLayout.CENTER_IN_PARENT);
		allViewRelativeLayout.addView(allRectangleRelativeLayout, top_rrl);

		//中心框
		LayoutParams center_rrl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		center_rrl.addRule(RelativeLayout.CENTER_VERTICAL);
		allViewRelativeLayout.addView(floatingBallRelativeLayout, center_rrl);

		//小图标
		LayoutParams left_rrl = new LayoutParams(dp1 * (centerViewHeight), dp1 * (centerViewHeight));
		left_rrl.addRule(RelativeLayout.CENTER_VERTICAL);
		// The row runs left to right: ball, then user-agreement button, then privacy-policy
		// button.
		left_rrl.addRule(RelativeLayout.RIGHT_OF, floatingBallRelativeLayout.getId());
		allViewRelativeLayout.addView(userAgreementImageView, left_rrl);

		//小图标
		LayoutParams right_rrl = new LayoutParams(dp1 * (centerViewHeight), dp1 * (centerViewHeight));
		right_rrl.addRule(RelativeLayout.CENTER_VERTICAL);
		right_rrl.addRule(RelativeLayout.RIGHT_OF, userAgreementImageView.getId());
		allViewRelativeLayout.addView(privacyPolicyImageView, right_rrl);

		// Width wraps its children, so hiding the buttons and bar with GONE narrows the window
		// back to the ball.
		LayoutParams container_rrl = new LayoutParams(LayoutParams.WRAP_CONTENT, dp1 * (centerViewHeight + 5));
		addView(allViewRelativeLayout, container_rrl);

		// The icon starts collapsed to the ball alone.
		hideAllRectangle();

		widthSize = ScreenUtil.dip2px(31);
		heightSize = ScreenUtil.dip2px(72);

		wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE keeps key input and focus with the activity's own window underneath.
		params = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, heightSize, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.RGBA_8888);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 0;

		// The window is added during construction, so a new FloatIcon is on screen at once until
		// destory removes it.
		wm.addView(this, params);
	}

	/**
	 * Chooses the side by comparing the window's horizontal centre with the screen's centre, using
	 * integer division. For example, with a 1080px screen and widthSize 93: x=400 gives 446 <=
	 * 540, so it snaps to 0; x=600 gives 646 > 540, so it snaps to 987.
	 */
	private void moveToEdge() {
		if (anim != null) {
			anim.cancel();
			anim = null;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int totalWidth = dm.widthPixels;
		float oldX = params.x;
		float newX = 0;
		if (params.x + widthSize / 2 <= totalWidth / 2) {
			newX = 0;
		} else {
			newX = totalWidth - widthSize;
		}

		// Over 300 ms each frame writes the animated value into params.x and re-lays out the
		// window.
		anim = ValueAnimator.ofFloat(oldX, newX);
		anim.setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float newX = (Float) animation.getAnimatedValue();
				params.x = (int) newX;
				wm.updateViewLayout(FloatIcon.this, params);
			}
		});
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Clears the field so the next moveToEdge finds nothing left to cancel.
				anim = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();
	}

	public interface OnSpeedListener {
		void onSpeedChanged(int speed, boolean isAdd);
	}

	public void setOnSpeedListener(OnSpeedListener mListener) {
		this.mListener = mListener;
	}

	private void onSpeedChanged() {
	}

	/**
	 * GONE removes the bar and both buttons from layout. isShow tells the ball's tap handler which
	 * way to toggle next.
	 */
	public void hideAllRectangle() {
		isShow = false;
		allRectangleRelativeLayout.setVisibility(View.GONE);
		privacyPolicyImageView.setVisibility(View.GONE);
		userAgreementImageView.setVisibility(View.GONE);
	}

	public void showAllRectangle() {
		isShow = true;
		allRectangleRelativeLayout.setVisibility(View.VISIBLE);
		privacyPolicyImageView.setVisibility(View.VISIBLE);
		userAgreementImageView.setVisibility(View.VISIBLE);
	}

	public void initViewTouch() {

		// Each listener returns true for every event, so it keeps receiving the MOVE and UP events
		// of its gesture.
		floatingBallRelativeLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Raw screen coordinates are used because the window moves under the
						// finger; view-local coordinates would shift with it.
						mDownPointF.x = event.getRawX();
						mDownPointF.y = event.getRawY();
						isMove = false;
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						if (isMove) {
							// Centres the window on the finger and clamps at the top and left
							// edges. For example, raw (500, 800) with sizes 93 and 216 gives
							// x=454, y=692.
							params.x = (int) (event.getRawX() - widthSize / 2);
							params.y = (int) (event.getRawY() - heightSize / 2);
							if (params.x < 0) {
								params.x = 0;
							}
							if (params.y < 0) {
								params.y = 0;
							}
							wm.updateViewLayout(FloatIcon.this, params);
						} else {
							// The move that first crosses the slop only sets the flag;
							// repositioning starts on the following move.
							isMove = ScreenUtil.distance(mDownPointF, new PointF(event.getRawX(), event.getRawY())) >= touchSlop;
						}
						break;
					}
					case MotionEvent.ACTION_UP: {
						// A drag ends with a snap to the nearer edge. A tap toggles the bar
						// between collapsed and expanded.
						if (isMove) {
							moveToEdge();
						}else {
							if (isShow){
								hideAllRectangle();
							}else {
								showAllRectangle();
							}
						}
						break;
					}
				}
				return true;
			}
		});

		// Same drag handling as the ball, but a tap toggles the user-agreement window.
		userAgreementImageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						mDownPointF.x = event.getRawX();
						mDownPointF.y = event.getRawY();
						isMove = false;
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						if (isMove) {
							params.x = (int) (event.getRawX() - widthSize / 2);
							params.y = (int) (event.getRawY() - heightSize / 2);
							if (params.x < 0) {
								params.x = 0;
							}
							if (params.y < 0) {
								params.y = 0;
							}
							wm.updateViewLayout(FloatIcon.this, params);
						} else {
							isMove = ScreenUtil.distance(mDownPointF, new PointF(event.getRawX(), event.getRawY())) >= touchSlop;
						}
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (isMove) {
							moveToEdge();
						}else {
							inClickUserAgreement();
						}
						break;
					}
				}
				return true;
			}
		});

		// Same drag handling again, but a tap toggles the privacy-policy window.
		privacyPolicyImageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						mDownPointF.x = event.getRawX();
						mDownPointF.y = event.getRawY();
						isMove = false;
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						if (isMove) {
							params.x = (int) (event.getRawX() - widthSize / 2);
							params.y = (int) (event.getRawY() - heightSize / 2);
							if (params.x < 0) {
								params.x = 0;
							}
							if (params.y < 0) {
								params.y = 0;
							}
							wm.updateViewLayout(FloatIcon.this, params);
						} else {
							isMove = ScreenUtil.distance(mDownPointF, new PointF(event.getRawX(), event.getRawY())) >= touchSlop;
						}
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (isMove) {
							moveToEdge();
						}else {
							inClickPrivacyPolicy();
						}
						break;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Toggles the user-agreement window. Every open builds a new WebView and window; close removes
	 * that window, destroys its WebView and restores the icon.
	 */
	private void inClickUserAgreement(){
		if (!isShowUserAgreement){

			mUserAgreementWindow = new RelativeLayout(mActivity);
			WebView agreementWebView = new WebView(mActivity);
			mUserAgreementWindow.addView(agreementWebView);

			// Full screen width. The height is the screen height minus the tap's y minus the bar's
			// height, and BOTTOM gravity anchors the window below the icon. For example, 2000 -
			// 600 - 150 gives a 1250px window.
			WindowManager.LayoutParams webViewRelativeLayoutParams = new WindowManager.LayoutParams(ScreenUtil.screenWidth(), (ScreenUtil.screenHeight() - (int)mDownPointF.y - allRectangleRelativeLayout.getHeight()),
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.RGBA_8888);
			webViewRelativeLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			wm.addView(mUserAgreementWindow,webViewRelativeLayoutParams);

			// The URL is loaded only after the window has been added.
			agreementWebView.loadUrl(AgreementConfig.userAgreementUrl);

			Drawable drawable = DrawableUtil.getClose(mContext);
			// While the window is open, the button shows the close image. Closing restores the
			// original image.
			userAgreementImageView.setBackgroundDrawable(drawable);
			isShowUserAgreement = true;
		}else {

			Drawable drawable = DrawableUtil.getUserAgreement(mContext);
			userAgreementImageView.setBackgroundDrawable(drawable);
			// The window is removed first, then the WebView it held (child 0) is destroyed, so the
			// next open starts from scratch.
			wm.removeView(mUserAgreementWindow);
			((WebView) mUserAgreementWindow.getChildAt(0)).destroy();
			isShowUserAgreement = false;
		}
	}

	private void inClickPrivacyPolicy(){
		if (!isShowPrivacyPolicy){
			int screenWidth = ScreenUtil.screenWidth();
			int screenHeight = ScreenUtil.screenHeight();
			Configuration cfg = mContext.getResources().getConfiguration();
			// When orientation and the reported size disagree, width and height are swapped, so
			// landscape uses the longer side as width. For example, landscape with 1080 by 2340
			// becomes 2340 by 1080.
			if(cfg.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth < screenHeight){
				screenWidth = ScreenUtil.screenHeight();
				screenHeight = ScreenUtil.screenWidth();
			}
			if(cfg.orientation == Configuration.ORIENTATION_PORTRAIT && screenWidth > screenHeight){
				screenWidth = ScreenUtil.screenHeight();
				screenHeight = ScreenUtil.screenWidth();
			}

			mPrivacyPolicyWindow = new RelativeLayout(mActivity);
			WebView privacyPolicyWebView = new WebView(mActivity);
			mPrivacyPolicyWindow.addView(privacyPolicyWebView);

			// Same height rule as the user-agreement window, but based on the
			// orientation-corrected screen height.
			WindowManager.LayoutParams webViewRelativeLayoutParams = new WindowManager.LayoutParams(screenWidth, (screenHeight - (int)mDownPointF.y - allRectangleRelativeLayout.getHeight()),
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.RGBA_8888);
			webViewRelativeLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			wm.addView(mPrivacyPolicyWindow,webViewRelativeLayoutParams);

			privacyPolicyWebView.loadUrl(AgreementConfig.privacyPolicyUrl);

			Drawable drawable = DrawableUtil.getClose(mContext);
			privacyPolicyImageView.setBackgroundDrawable(drawable);
			isShowPrivacyPolicy = true;
		}else {

			Drawable drawable = DrawableUtil.getPrivacyPolicy(mContext);
			privacyPolicyImageView.setBackgroundDrawable(drawable);
			wm.removeView(mPrivacyPolicyWindow);
			((WebView) mPrivacyPolicyWindow.getChildAt(0)).destroy();
			isShowPrivacyPolicy = false;
		}
	}

	/**
	 * Removes the icon window and closes an open agreement or privacy window. Any exception, such
	 * as the view already being detached, is swallowed, so repeated calls do nothing.
	 */
	public void destory() {
		try {
			wm.removeView(this);
			// Open windows are closed through their toggles, which also destroy the WebViews and
			// restore the button images.
			if (isShowUserAgreement) inClickUserAgreement();
			if (isShowPrivacyPolicy) inClickPrivacyPolicy();
		} catch (Exception e) {

		}
	}

}
