/*
 * Callback that receives an edit box's full text and length after each change.
 */
package app.listener;

/**
 * 编辑框输入内容回调接口
 */
public interface TextChangeCallback {

    void onTextChanged(String words, int length);
}
