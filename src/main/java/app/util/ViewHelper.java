/*
 * Wraps a root view with an id-keyed cache of found children and a set of one-call setters and
 * getters. Nearly every method goes through findView, which searches the hierarchy once per id and
 * then serves the cached view. The helper is itself the click listener for the views given to
 * setOnClickListeners. It forwards each click to one shared ClickCallback and drops repeat clicks
 * that come within 500 ms of the last one forwarded. A block of alias methods near the end maps
 * other names onto the same operations.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.listener.ClickCallback;
import app.listener.LongClickCallback;
import app.listener.TextChangeCallback;

/**
 * View助手类
 */
public class ViewHelper implements View.OnClickListener , View.OnLongClickListener{

    /**
     * 根视图
     */
    public View rootView;

    /**
     * 视图集合
     */
    public SparseArray<View> views;

    /**
     * 点击事件监听器
     */
    public ClickCallback clickListener;

    /**
     * 长按事件监听器
     */
    public LongClickCallback longClickListener;

    /**
     * 最后点击时间
     */
    public long lastClickTime;

    /**
     * The cache starts empty and lastClickTime at 0, so the first click always passes the 500 ms
     * check.
     */
    public ViewHelper(View rootView){
        new Handler(Looper.getMainLooper());
        this.lastClickTime = 0L;
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    /**
     * 控制View显示隐藏
     * @param visible
     */
    public View setVisible(@IdRes int viewId, boolean visible){
        View targetView = findView(viewId);
        // Hidden means GONE, so the view also gives up its layout space; use setVisibilityMode for
        // INVISIBLE.
        targetView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return targetView;
    }

    /**
     * 设置View的状态
     * @param viewId
     * @param visibilityMode  View.VISIBLE/View.INVISIBLE/View.GONE
     */
    public View setVisibilityMode(@IdRes int viewId, int visibilityMode){
        View targetView = findView(viewId);
        // Any value other than VISIBLE, INVISIBLE or GONE leaves the visibility unchanged but
        // still returns the view.
        switch (visibilityMode){
            case View.VISIBLE : targetView.setVisibility(View.VISIBLE); break;
            case View.INVISIBLE : targetView.setVisibility(View.INVISIBLE); break;
            case View.GONE : targetView.setVisibility(View.GONE); break;
        }
        return targetView;
    }

    /**
     * 扩展方法：设置view的选中状态：CheckBox、CheckedTextView、RadioButton
     * @param checked
     * @param viewId
     * @return
     */
    public View setChecked(@IdRes int viewId,boolean checked){
        View view = this.findView(viewId);
        // CompoundButton covers CheckBox, Switch and RadioButton. A view of any other type is
        // returned unchanged.
        if(view instanceof CompoundButton){
            ((CompoundButton)view).setChecked(checked);
        }else if(view instanceof CheckedTextView){
            ((CheckedTextView)view).setChecked(checked);
        }else if(view instanceof RadioButton){
            ((RadioButton)view).setChecked(checked);
        }
        return view;
    }

    /**
     * 加载图片
     * @param imageId
     * @param url
     */
    public void loadImage(@IdRes int imageId, String url){
        ImageView imageView = findView(imageId);
        // Glide is bound to the root view's context, so the load follows that context's lifecycle.
        Glide.with(rootView.getContext()).load(url).into(imageView);
    }

    /**
     * 扩展方法：设置监听器
     * @param listener
     */
    public void setTextChangeListener(int editTextId, TextChangeCallback listener){
        // The id must refer to an EditText; the generic findView cast fails with
        // ClassCastException here otherwise.
        EditText editText = findView(editTextId);
        // Each call adds another watcher. Calling it twice for the same id makes each edit report
        // twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Reports only after each change has been applied. For example, typing "c" after
                // "ab" delivers "abc" and 3.
                if(listener != null){
                    listener.onTextChanged(s.toString(),s.length());
                }
            }
        });
    }

    /**
     * get/set：CheckBox
     * @param viewId
     * @return View
     */
    public CheckBox getCheckBox(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * get/set：EditText
     * @param viewId
     * @return View
     */
    public EditText getEditText(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * get/set：ImageView
     * @param viewId
     * @return View
     */
    public ImageView getImageView(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * get/set：RecyclerView
     * @param viewId
     * @return View
     */
    public RecyclerView getRecyclerView(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * get：Switch的选中状态
     * @param viewId
     * @return boolean
     */
    public boolean isSwitchChecked(@IdRes int viewId) {
        // The id must be a Switch; another view type throws ClassCastException from this cast.
        return ((Switch) findView(viewId)).isChecked();
    }

    /**
     * get/set：TextView
     * @param viewId
     * @return String
     */
    public String getText(@IdRes int viewId) {
        // Views that are not TextViews, or ids not found in the root, give null instead of
        // throwing.
        View targetView = findView(viewId);
        String val;
        if (targetView instanceof TextView) {
            val = ((TextView) targetView).getText().toString();
        } else {
            val = null;
        }
        return val;
    }

    /**
     * get/set：TextView
     * @param viewId
     * @return View
     */
    public TextView getTextView(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * get/set：ViewPager
     * @param viewId
     * @return View
     */
    public ViewPager getViewPager(@IdRes int viewId) {
        return findView(viewId);
    }

    /**
     * 获取根视图
     * @return rootView
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 通过ID的View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T findView(@IdRes int viewId) {
        // The first lookup for an id searches the whole hierarchy and stores the result; later
        // lookups return the stored view. A view swapped into the root later under the same id is
        // not seen.
        View targetView = views.get(viewId);
        if (targetView == null) {
            // findViewById returns null for an unknown id. A null entry reads as a miss on the
            // next call, so unknown ids are searched again each time.
            targetView = rootView.findViewById(viewId);
            views.put(viewId, targetView);
        }
        // The cast is unchecked and only fails when the caller assigns the result to a mismatched
        // type. Every typed getter below depends on this.
        return (T) targetView;
    }

    /**
     * setter：Bitmap
     * @param viewId
     * @param bitmap
     * @return View
     */
    public ImageView setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView targetView = findView(viewId);
        targetView.setImageBitmap(bitmap);
        return targetView;
    }

    /**
     * setter：Resource
     * @param viewId
     * @param resId
     * @return View
     */
    public ImageView setImageRes(@IdRes int viewId, @DrawableRes int resId) {
        ImageView targetView = findView(viewId);
        targetView.setImageResource(resId);
        return targetView;
    }


    /**
     * setter：BackgroundResource
     * @param viewId
     * @param resId
     * @return View
     */
    public View setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        View targetView = findView(viewId);
        targetView.setBackgroundResource(resId);
        return targetView;
    }

    /**
     * get/set：Resource
     * @param viewId
     * @return View
     */
    public ImageView setImageResourceId(@IdRes int viewId, int resId) {
        ImageView targetView = findView(viewId);
        targetView.setImageResource(resId);
        return targetView;
    }

    /**
     * 设置单击事件
     * @param listener  单击的事件监听器
     * @param ids
     */
    public void setOnClickListeners(ClickCallback listener, @IdRes int... ids){
        // Only one callback is kept per helper. A later call replaces it for every view registered
        // earlier too, because they all call this.onClick.
        this.clickListener =  listener;
        for (int viewId : ids) {
            View targetView = findView(viewId);
            // The helper itself is the listener, so clicks pass through the 500 ms filter in
            // onClick before reaching the callback.
            targetView.setOnClickListener(this);
        }
    }

    /**
     * 设置Adapter
     * @param viewId
     * @param adapter
     * @return
     */
    public View setAdapter(@IdRes int viewId,RecyclerView.Adapter adapter){
        View view = this.findView(viewId);
        // A non-RecyclerView view, or null for an unknown id, is returned without an adapter being
        // set.
        if(view instanceof RecyclerView){
            ((RecyclerView)view).setAdapter(adapter);
        }
        return view;
    }

    /**
     * 设置布局管理
     * @param viewId
     * @param manager
     * @return
     */
    public RecyclerView setLayoutManager(@IdRes int viewId,RecyclerView.LayoutManager manager){
        View view = this.findView(viewId);
        if(view instanceof RecyclerView){
            ((RecyclerView)view).setLayoutManager(manager);
        }
        // A null view returns null. A view that is not a RecyclerView gets no manager, and this
        // cast then throws ClassCastException.
        return (RecyclerView)view;
    }

    /**
     * 更新View
     * @param viewId
     * @param text
     * @return
     */
    public TextView setText(@IdRes int viewId, CharSequence text){
        // The id must name a TextView or a subclass such as Button or EditText; the same holds for
        // the next three setters.
        TextView tv = this.findView(viewId);
        tv.setText(text);
        return tv;
    }


    /**
     * 更新View
     * @param viewId
     * @param text
     * @return
     */
    public TextView setHint(@IdRes int viewId, CharSequence text){
        TextView tv = this.findView(viewId);
        tv.setHint(text);
        return tv;
    }

    public TextView setTextColor(@IdRes int viewId, int color){
        TextView tv = this.findView(viewId);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * 更新View的选中效果
     * @param viewId
     * @param selected
     * @return
     */
    public TextView setSelected(@IdRes int viewId, boolean selected){
        TextView tv = this.findView(viewId);
        tv.setSelected(selected);
        return tv;
    }

    /**
     * 设置View的可点击性 EnableClick
     */
    public void setClickable(@IdRes int viewId,boolean clickable) {
        View targetView = findView(viewId);
        targetView.setClickable(clickable);
    }

    /**
     * 设置View的可点击性 Enable
     */
    public ViewHelper setEnabled(@IdRes int viewId, boolean enabled) {
        View targetView = findView(viewId);
        targetView.setEnabled(enabled);
        // Returns the helper instead of the view, so calls can be chained.
        return this;
    }

    // Names the screens call, joined to the methods above that do the work.
    public <T extends View> T getView(@IdRes int viewId) { return findView(viewId); }
    /**
     * These aliases only forward calls; changing behavior belongs in the target method.
     */
    public View getContentView() { return getRootView(); }
    public View setVisibility(@IdRes int viewId, int visibilityMode) { return setVisibilityMode(viewId, visibilityMode); }
    /**
     * INVISIBLE and GONE both count as not visible.
     */
    public boolean isVisible(@IdRes int viewId) { return findView(viewId).getVisibility() == View.VISIBLE; }
    /**
     * Delegates to isSwitchChecked, so it works only for Switch views, not for CheckBox.
     */
    public boolean isChecked(@IdRes int viewId) { return isSwitchChecked(viewId); }
    public View setBackgroundResource(@IdRes int viewId, @DrawableRes int resId) { return setBackgroundRes(viewId, resId); }
    public ImageView setImageResource(@IdRes int viewId, @DrawableRes int resId) { return setImageRes(viewId, resId); }
    public ImageView setImage(@IdRes int viewId, @DrawableRes int resId) { return setImageRes(viewId, resId); }
    public ImageView setImage(@IdRes int viewId, Bitmap bitmap) { return setImageBitmap(viewId, bitmap); }
    public void setImageUrl(@IdRes int viewId, String url) { loadImage(viewId, url); }
    public ViewHelper setEnabledState(@IdRes int viewId, boolean enabled) { return setEnabled(viewId, enabled); }
    public RecyclerView initRecyclerView(@IdRes int viewId, RecyclerView.LayoutManager manager) { return setLayoutManager(viewId, manager); }
    public RecyclerView setupRecyclerView(@IdRes int viewId, RecyclerView.LayoutManager manager) { return setLayoutManager(viewId, manager); }
    /**
     * Despite the getter name, this overload installs the layout manager and then returns the
     * RecyclerView.
     */
    public RecyclerView getRecyclerView(@IdRes int viewId, RecyclerView.LayoutManager manager) { return setLayoutManager(viewId, manager); }
    public void setOnClickListener(ClickCallback listener, @IdRes int... ids) { setOnClickListeners(listener, ids); }
    public void setClickListener(ClickCallback listener, @IdRes int... ids) { setOnClickListeners(listener, ids); }
    public void setClickListeners(ClickCallback listener, @IdRes int... ids) { setOnClickListeners(listener, ids); }
    public void addTextWatcher(int editTextId, TextChangeCallback listener) { setTextChangeListener(editTextId, listener); }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // A true value here means fewer than 500 ms have passed. For example, with the last
            // forwarded click at 1000 ms, a click at 1300 ms gives 300 < 500 and is dropped.
            boolean isClickable = (System.currentTimeMillis() - lastClickTime) <500L;
            if(isClickable){
                return;
            }
            // The time is recorded only for clicks that are forwarded, so dropped clicks do not
            // extend the window. In the example above, a click at 1600 ms is 600 ms after 1000 and
            // passes.
            lastClickTime = System.currentTimeMillis();
            clickListener.OnClickListener(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // No debounce applies here; each long click reaches the callback when one is set.
        if(longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        // Returns true even when no callback is set, so the long press is always consumed and no
        // normal click follows it.
        return true;
    }
}
