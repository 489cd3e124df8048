/*
 * Shows a full-screen dialog whose layout text has two bracketed title phrases recolored and made
 * tappable, each tap opening a web page through an ACTION_VIEW intent. initViews finds the views,
 * rebuilds the text with highlightLinks and binds the two buttons. Each button runs its optional
 * listener and then dismisses the dialog. The listeners are read only when a button is tapped, so
 * the chained setters can be called before or after the views are bound.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivolix.zhazhabao.R;

import app.ui.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolDialog extends BaseDialog {

    /**
     * Found by id in initViews and null before it runs; contentView's layout text is replaced by
     * the span-marked copy.
     */
    public TextView contentView, noButton, okButton;
    /**
     * Null is allowed: the button then only dismisses the dialog.
     */
    public View.OnClickListener cancelListener, confirmListener;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // A tap outside the window no longer dismisses the dialog, so the user has to act on its
        // own controls.
        setCanceledOnTouchOutside(false);
        
        contentView = viewHelper.findView(R.id.textView);
        noButton = viewHelper.findView(R.id.tv_no);
        okButton = viewHelper.findView(R.id.tv_ok);
        
        // 设置带可点击链接的内容文本
        CharSequence textToDisplay = null;
        // With no layout text, textToDisplay stays null and the view is given an empty string
        // below.
        if (contentView != null && contentView.getText() != null) {
            String fullText = contentView.getText().toString();
            // 处理协议中的链接点击
            textToDisplay = highlightLinks(fullText, 
                    "《用户协议》", 
                    "《隐私政策》", 
                    Color.parseColor("#FF9624")); // 使用橙色作为链接颜色
        }
        
        contentView.setText(textToDisplay != null ? textToDisplay : "");
        // Without LinkMovementMethod the ClickableSpans would be colored but would not receive
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // The listener runs before dismiss, so it sees the dialog still showing.
        noButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
        
        okButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
    }

    @Override
    public void setWindowParams() {
        Window window = getWindow();
        // The params only take effect once passed back through setAttributes; MATCH_PARENT in both
        // directions makes the window fill the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 处理协议文本中的链接点击
     * @param text 原始文本
     * @param agreementText 用户协议标记文本
     * @param privacyText 隐私政策标记文本
     * @param color 链接颜色
     * @return 带有格式的文本
     */
    public final SpannableString highlightLinks(String text, String agreementText, String privacyText, int color) {
        // Both markers go through Pattern.compile, so any regex metacharacters in them would act
        // as syntax. The 《》 brackets are plain characters and match literally. Every occurrence
        // gets spans. For "请阅读《用户协议》和《隐私政策》", the first marker spans 3 to 9 and the second spans
        // 10 to 16.
        SpannableString spannableString = new SpannableString(text);
        
        // 处理用户协议链接
        Pattern agreementPattern = Pattern.compile(agreementText);
        // The matcher reads the SpannableString itself; setSpan never changes its characters, so
        // later match offsets stay valid.
        Matcher agreementMatcher = agreementPattern.matcher(spannableString);
        while (agreementMatcher.find()) {
            int start = agreementMatcher.start();
            int end = agreementMatcher.end();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. The color
            // span and the click span cover the same range.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    openAgreement();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // 处理隐私政策链接
        Pattern privacyPattern = Pattern.compile(privacyText);
        // Same steps for the privacy marker. A text with neither marker comes back as plain,
        // unchanged text.
        Matcher privacyMatcher = privacyPattern.matcher(spannableString);
        while (privacyMatcher.find()) {
            int start = privacyMatcher.start();
            int end = privacyMatcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    openPrivacy();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return spannableString;
    }

    public final void openAgreement() {
        // 打开用户协议页面
        Uri agreementUri = Uri.parse("http://service.example/api/QRCode/agreement");
        // The http URI with ACTION_VIEW lets the system choose which app shows the page; the
        // context field comes from BaseDialog.
        Intent intent = new Intent(Intent.ACTION_VIEW, agreementUri);
        context.startActivity(intent);
    }
    
    public final void openPrivacy() {
        // 打开隐私政策页面
        Uri privacyUri = Uri.parse("http://service.example/api/QRCode/privacy");
        Intent intent = new Intent(Intent.ACTION_VIEW, privacyUri);
        context.startActivity(intent);
    }

    /**
     * Returns this for chaining, e.g. new
     * ProtocolDialog(ctx).setCancelListener(a).setConfirmListener(b).
     */
    public ProtocolDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ProtocolDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain textView, tv_no and tv_ok, which initViews looks up.
        return R.layout.dialog_protocol;
    }
}
