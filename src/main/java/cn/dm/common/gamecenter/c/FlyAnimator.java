/*
 * Animates views inside a RelativeLayout: a snapshot copy of a source view flies to a cart view
 * while turning once and shrinking, and views slide up or down by a pixel amount. setup must run
 * before flyToCart, which reads the container, context and cart that setup stores. Flying copies
 * are added to the container and tracked in a static map until clear removes them and drops the
 * map, which getInstance then recreates. The slide methods hand the view's LayoutParams to
 * listeners that set its top margin when the slide ends.
 */
package cn.dm.common.gamecenter.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.dm.common.gamecenter.util.ScreenUtil;

import com.yqsy.gamecenter.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 有动画效果的可以调节，画面中有飞入购物车，逐渐缩小旋转等效果
 */
public final class FlyAnimator {

    private static FlyAnimator instance;

    private RelativeLayout container;
    private Context context;
    private View cartView;

    private FlyAnimator() {

    }

    /**
     * Keys are flying copies added to the container; the map is static, so it spans every setup
     * until clear runs.
     */
    private static Map animatingViews = new HashMap();


    public static FlyAnimator getInstance() {
        if (instance == null) {
            instance = new FlyAnimator();
        }
        if (animatingViews == null) {
            animatingViews = new HashMap();
        }

        return instance;
    }

    /**
     * @param ctx       这是context对象 cart 购物车提供了它在xy轴的位置，
     * @param container 提供了layout的改变 一开始setup，有新的加入后面会调用flyToCart
     */
    public final void setup(Context ctx, View container, View cart) {
        this.container = (RelativeLayout) container;
        this.context = ctx;
        this.cartView = cart;
    }

    /**
     * 飞入
     */
    public final void flyToCart(View source) {
        final int sourceLocation[] = new int[2];
        final int cartLocation[] = new int[2];
        source.getLocationOnScreen(sourceLocation);
        cartView.getLocationOnScreen(cartLocation);
        // Screen distance from the source view to the cart. For example, a source at (100,800) and
        // a cart at (600,50) give dx=500 and dy=-750.
        float dx = cartLocation[0] - sourceLocation[0];
        int dy = cartLocation[1] - sourceLocation[1];

        // 先显示出一个初始状态的图片，并从原控件那儿飞到购物车
        ImageView flyingCopy = new ImageView(context);
        flyingCopy.setImageBitmap(captureBitmap(source));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The margins place the copy at the source's screen position less the status-bar height,
        // which covers the source only when the container starts at the screen's left edge just
        // below the status bar.
        lp.leftMargin = sourceLocation[0];
        lp.topMargin = sourceLocation[1] - ScreenUtil.getStatusBarHeight(context);

        flyingCopy.setLayoutParams(lp);
        container.addView(flyingCopy); // 添加完了，就飞呗
        // 计算缩放比例， 购物车控件宽度/原控件宽度
        float scale = (float) cartView.getWidth() / source.getWidth();
        // For example, a 60 px wide cart and a 300 px wide source give scale 0.2; the translation
        // runs from 0.1 px to (dx, dy) px relative to the copy's laid-out position.
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                0.1f, TranslateAnimation.ABSOLUTE, dx,
                TranslateAnimation.ABSOLUTE, 0.1f, TranslateAnimation.ABSOLUTE,
                dy);
        RotateAnimation rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // No pivot is given, so the copy shrinks toward its top-left corner.
        ScaleAnimation scaling = new ScaleAnimation(1, scale, 1, scale);
        // 动画集合
        AnimationSet compound = new AnimationSet(false);
        // The set was built with false, so each child keeps its own interpolator; the set's
        // setDuration(800) below is applied to every child, so all three run together.
        compound.addAnimation(rotate);
        compound.addAnimation(scaling);
        compound.addAnimation(trans);
        animatingViews.put(flyingCopy, true);
        // 当一个状态开始时，隐去view
        compound.setAnimationListener(new HideOnStartListener(this, flyingCopy));
        compound.setDuration(800);
        // 开始动画
        flyingCopy.startAnimation(compound);
    }


    /**
     * 局部上拉
     */
    public final void slideUp(View v, int px) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        // Offsets from 0 to -px on the y axis, that is, px pixels up from where the view is drawn.
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -px);
        // Fill-after holds the view at the end offset until the listener's clearAnimation, after
        // which the listener sets topMargin to 0.
        trans.setAnimationListener(new ResetMarginListener(this, v, lp));
        trans.setDuration(500);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        v.startAnimation(trans);
    }

    /**
     * 局部下拉
     */
    public final void slideDown(View v, int px) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, px);
        // Unlike slideUp, the end margin is px itself rather than the old margin plus px; for
        // example, two slideDown(v, 40) calls both leave topMargin at 40.
        trans.setAnimationListener(new RestoreMarginListener(this, v, lp, px));
        trans.setDuration(500);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        v.startAnimation(trans);
    }

    /**
     * 截图，到时飞图
     */
    private Bitmap captureBitmap(View view) {
        // The drawing cache is enabled to take the snapshot, and the finally block disables and
        // destroys it on every path, including an error.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        try {
            Bitmap src = view.getDrawingCache();
            // When there is no cache, the bitmap of drawable u_list_logo is used instead; the cast
            // needs that resource to be a BitmapDrawable.
            if (src == null) {
                Drawable avatar = context.getResources().getDrawable(R.drawable.u_list_logo);
                bitmap = ((BitmapDrawable) avatar).getBitmap();
            } else {
                bitmap = Bitmap
                        .createScaledBitmap(src, view.getWidth(), view.getHeight(), false);
            }
            view.setDrawingCacheEnabled(false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    public final void clear() {
        // Removes each tracked copy from the container, then empties the map and sets it to null
        // so the next getInstance starts a new one.
        final Iterator keysIter = animatingViews.keySet().iterator();
        while (keysIter.hasNext()) {
            container.removeView((View) keysIter.next());
        }
        if (animatingViews != null) {
            animatingViews.clear();
        }
        animatingViews = null;
    }
}
