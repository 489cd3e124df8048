package app.util2;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: the button shows the seconds left and can't be tapped until the time is up.
 */
public class SmsCodeTimer extends CountDownTimer {

    public TextView textView;

    public SmsCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("获取验证码");
    }
}
