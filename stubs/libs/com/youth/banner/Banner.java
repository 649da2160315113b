// Stand-in for the banner 1.x library (not served by any registry here): only the members this
// app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of image pages shown one at a time. {@link #start()} builds one page per image through
 * the given {@link ImageLoader}; the pages then advance every delay time (while auto play is on
 * and the banner is attached), and a fling moves one page either way. A tap reports the shown
 * page's position to the {@link OnBannerListener}. A banner style other than 0 draws a row of
 * dots marking the shown page.
 */
public class Banner extends FrameLayout {

    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private LinearLayout indicator;
    private int bannerStyle;
    private Transformer transformer = Transformer.Default;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private OnBannerListener listener;
    private int current;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
                postDelayed(this, delayTime);
            }
        }
    };

    private final GestureDetector gestures;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = pages.size();
                if (count < 2 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                show(velocityX < 0 ? (current + 1) % count : (current - 1 + count) % count);
                return true;
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set so far and shows the first; call after the setters. */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        indicator = null;
        for (Object image : images) {
            ImageView page = imageLoader.createImageView(getContext());
            if (page == null) {
                page = new ImageView(getContext());
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), image, page);
            pages.add(page);
        }
        if (bannerStyle != 0 && pages.size() > 1) {
            addIndicator();
        }
        started = true;
        show(0);
        startAutoPlay();
        return this;
    }

    private void addIndicator() {
        indicator = new LinearLayout(getContext());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = size * 2;
        addView(indicator, lp);
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) {
            for (int i = 0; i < indicator.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
                indicator.getChildAt(i).setBackground(dot);
            }
        }
    }

    private void startAutoPlay() {
        removeCallbacks(advance);
        if (started && autoPlay && pages.size() > 1 && isAttachedToWindow()) {
            postDelayed(advance, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(advance);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null && !pages.isEmpty()) {
            listener.OnBannerClick(current);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
