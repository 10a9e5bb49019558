/*
 * Draws a two-state switch whose thumb covers half the width, resting left when off and right when
 * on. onTouchEvent records a drag in slideLeft, onDraw paints from slideLeft during a drag and
 * from isOpen otherwise, and changeState commits a state and then calls the listener, while
 * setState alone changes it silently.
 */
package com.renrirex.chargeman.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrirex.chargeman.R;

/**
 * 滑动开关：点击或滑动切换开/关，结束时通知SlideListener
 * 
 */
public class SlideSwitch extends View {

	public static final int SHAPE_RECT = 1;
	public static final int SHAPE_CIRCLE = 2;

	/**
	 * 开关状态监听
	 */
	public interface SlideListener {
		public void open();

		public void close();
	}

	private int themeColor;
	private boolean isOpen;
	private int shape;
	private SlideListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/** 滑动中滑块左边的位置，-1表示没有滑动 */
	private float slideLeft = -1;
	/**
	 * X of the last ACTION_DOWN, the origin for measuring how far the finger moved.
	 */
	private float downX;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes not set in XML fall back to the given colour, off and SHAPE_RECT.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
		themeColor = a.getColor(R.styleable.slideswitch_themeColor, Color.parseColor("#ff00ee00"));
		isOpen = a.getBoolean(R.styleable.slideswitch_isOpen, false);
		shape = a.getInt(R.styleable.slideswitch_shape, SHAPE_RECT);
		a.recycle();
		setClickable(true);
	}

	public boolean getState() {
		return isOpen;
	}

	/**
	 * 设置状态并重画，不通知监听
	 */
	public void setState(boolean isOpen) {
		this.isOpen = isOpen;
		// Clearing slideLeft ends any drag so onDraw shows the thumb at the new state's rest
		// position.
		slideLeft = -1;
		invalidate();
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/**
	 * 点击切换
	 */
	@Override
	public boolean performClick() {
		// Toggles and notifies before super.performClick, so any OnClickListener runs after the
		// state has flipped.
		changeState(!isOpen);
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float thumbWidth = getWidth() / 2f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only once the finger moves more than a quarter of the thumb width,
			// e.g. 25px on a 200px view with a 100px thumb; after that every move updates
			// slideLeft.
			if (slideLeft >= 0 || Math.abs(event.getX() - downX) > thumbWidth / 4) {
				float start = isOpen ? thumbWidth : 0;
				// The thumb follows the finger from its rest position, clamped to 0..thumbWidth:
				// open on a 200px view and moved -130px gives 100-130=-30, clamped to 0.
				slideLeft = Math.max(0, Math.min(thumbWidth, start + event.getX() - downX));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (slideLeft >= 0) {
				// 滑过一半为开
				changeState(slideLeft > thumbWidth / 2);
			} else {
				performClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag keeps the state and snaps the thumb back.
			slideLeft = -1;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The listener is called even when the state is unchanged, e.g. a drag that ends on the side
	 * it started.
	 */
	private void changeState(boolean open) {
		setState(open);
		if (listener != null) {
			if (open) {
				listener.open();
			} else {
				listener.close();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		float thumbWidth = w / 2f;
		float left = slideLeft >= 0 ? slideLeft : (isOpen ? thumbWidth : 0);
		// Half the height makes the ends fully round for SHAPE_CIRCLE; any other shape gets square
		// corners.
		float radius = shape == SHAPE_CIRCLE ? h / 2f : 0;
		// 底
		paint.setColor(isOpen ? themeColor : Color.LTGRAY);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 滑块
		paint.setColor(Color.WHITE);
		// On a 60px high view the thumb is inset 6px on every side.
		int pad = h / 10;
		rect.set(left + pad, pad, left + thumbWidth - pad, h - pad);
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}
