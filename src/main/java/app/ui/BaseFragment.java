/*
 * Base Fragment that inflates the layout named by the subclass and wraps it in a ViewHelper. It
 * then hands control to initView. onCreate captures the host as an AppCompatActivity and creates
 * one reusable Intent. onCreateView then inflates, builds the helper and calls initView in that
 * order. The class also shows and dismisses one lazily created loading dialog and starts
 * activities, with or without a request code.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.util.ViewHelper;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    // context：上下文
    public Context context;

    // intent：意图对象
    public Intent intent;

    // rootView：Fragment根视图
    public View rootView;

    /**
     * Set in onCreate by casting the context, so the host must be an AppCompatActivity or onCreate
     * throws ClassCastException; it is null before onCreate.
     */
    public AppCompatActivity activity;

    // title:标题
    public String title;

    /**
     * Created on the first showLoading call and reused after that, so at most one dialog exists
     * per fragment.
     */
    public LoadingDialog loadingDialog;

    /**
     * Built in onCreateView before initView runs, so subclasses can use it inside initView but not
     * before the view is created.
     */
    public ViewHelper viewHelper;

    /**
     * 初始化视图
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 布局资源id
     */
    public abstract int getLayoutId();

    /**
     * Returns null unless a subclass has assigned title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * 删除加载进度框
     */
    public void dismissLoading() {
        // Does nothing when showLoading was never called, because the dialog is only created
        // there.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示加载进度框
     */
    public void showLoading() {
        // Before onCreate there is no activity to own the dialog, so the call is silently ignored.
        if (activity == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /**
     * 打开Activity
     * @param clazz
     */
    public void openActivity(Class<?> clazz){
        // Passes the shared intent field, so extras and the class set by earlier openActivityWith
        // calls on that same object are carried into this launch.
        openActivityWith(clazz,-1,intent,null);
    }

    /**
     * 打开Activity
     * @param clazz
     * @param requestCode
     * @param intent
     * @param bundle
     */
    public void openActivityWith(final Class<?> clazz , final int requestCode , final Intent intent , final Bundle bundle){
        // The intent parameter must be non-null. It is changed in place, so a caller's Intent
        // keeps the target class and any added extras.
        intent.setClass(getContext(), clazz);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        // A requestCode of -1 means no result is wanted; any other value, such as 100, goes to
        // startActivityForResult and returns through onActivityResult.
        if(-1 != requestCode){
            startActivityForResult(intent, requestCode);
        }else{
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is the host activity at this point in the lifecycle, which is why the cast on
        // the next line works for AppCompatActivity hosts.
        this.context = getContext();
        this.activity = (AppCompatActivity) this.context;
        this.intent = new Intent();
        new Bundle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the Fragment framework adds the
        // returned view to the container itself.
        rootView = inflater.inflate(getLayoutId(),container,false);
        viewHelper = new ViewHelper(rootView);
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
